/*
 * Reads a forgot-password response into one GetMemberUserPass, which is created at the
 * GetMemberForgotPasswordInfoResult start tag and filled from the leaf tags after it. Parse and
 * I/O errors are printed, and the object built so far is returned; it is null if the result tag
 * never appeared.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GetMemberUserPass;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MemberForgotPasswordParser {
	private GetMemberUserPass mMemberUserPass;
	private boolean isException;
	private boolean isParentException;
	
	public GetMemberUserPass parse(String xml) {					
		try {
			final XmlPullParser xp = ParserUtils.newPullParser(xml);									
	
			int eventType = xp.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT) {						
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
				break;

				case XmlPullParser.START_TAG:
					final	String parseValue = xp.getName();

					if(parseValue.equalsIgnoreCase("GetMemberForgotPasswordInfoResult")){
						mMemberUserPass = new GetMemberUserPass();
					}
					else if(parseValue.equalsIgnoreCase("Exception")){
						// Both flags stay set for the rest of the document, so every later Message
						// becomes the error text; the IsException flag is set by the tag being
						// present, whatever its text.
						isParentException = true;
					}
					else if(isParentException && parseValue.equalsIgnoreCase("Message")){
						// This setter and those below need the result tag to have opened first;
						// otherwise the object is null, and that runtime error is not caught here.
						mMemberUserPass.setErrorMsg(xp.nextText());
					}
					else if(parseValue.equalsIgnoreCase("IsException")){
						isException = true;
					}
					else if(isException && parseValue.equalsIgnoreCase("Message")){
						mMemberUserPass.setErrorMsg(xp.nextText());
					}
					else if(parseValue.equalsIgnoreCase("ForgotPwdOption")){
						mMemberUserPass.setValue(xp.nextText());
					}
					else if(parseValue.equalsIgnoreCase("MemNum")){
						mMemberUserPass.setMemNum(xp.nextText());
					}
					else if(parseValue.equalsIgnoreCase("Email")){
						mMemberUserPass.setEmailId(xp.nextText());
					}
					break;
				}
				eventType = xp.next();
			}	        	 
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return mMemberUserPass;
	}
}
