/*
 * Reads the result of an update-username request into a BookReservation, handling start tags only.
 * The UpdateUsernamePwdSendEmailResult tag creates the object, Value fills it, and a Message under
 * Exception or after an IsException tag becomes its error message. That result tag must open
 * before Message or Value, or the setters hit a null reference.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.BookReservation;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateUsernameParser {

	private boolean isException, insideException;
	private BookReservation mBookReservation;
	
	public BookReservation parse(String xmlResponse) {
		try {
			XmlPullParser xrp = ParserUtils.newPullParser(xmlResponse);
			int event = xrp.getEventType();
			String xmlValue=null;
			
			while (event!=XmlPullParser.END_DOCUMENT) {
				xmlValue = xrp.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if (xmlValue.equalsIgnoreCase("Exception")) { 
						insideException = true;
					} else if (xmlValue.equalsIgnoreCase("UpdateUsernamePwdSendEmailResult")) {
						mBookReservation = new BookReservation();
					}else if (insideException && xmlValue.equalsIgnoreCase("Message")) {
						mBookReservation.setErrorMsg(xrp.nextText());
						// Clearing the flag means only the first Message after each Exception tag
						// takes this branch.
						insideException = false;
					}else if (xmlValue.equalsIgnoreCase("IsException")){
						// Set by the tag's presence alone; its text, even "false", is never read.
						isException = true;
					}else if (isException && xmlValue.equalsIgnoreCase("Message")){
						mBookReservation.setErrorMsg(xrp.nextText());
					}else if (xmlValue.equalsIgnoreCase("Value")){
						mBookReservation.setValue(xrp.nextText());
					}
					break;
				}
				event=xrp.next();
			}
		}catch (XmlPullParserException e) {
			e.printStackTrace();
		}catch (IOException e) {
		    e.printStackTrace();
		}
		return mBookReservation;
	}

}
