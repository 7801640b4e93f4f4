/*
 * Turns an add-program-members-to-cart XML response into one AddProgramMembersInCart by walking
 * the pull-parser events once and acting only on start tags. The result object is created at the
 * Member_AddProgramMembersInCartResult tag, and each later recognised tag writes into it, so that
 * tag must come before any data tag. Exception state lives in two fields that are set but never
 * cleared. A parse or IO error is printed, and whatever was built so far is returned.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.AddProgramMembersInCart;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AddProgramMembersInCartParser {

	/**
	 * Stays null until the result tag is seen, and the method returns it as is. A document without
	 * that tag therefore yields null.
	 */
	private AddProgramMembersInCart mAddProgramMembersInCart;
	private boolean isException;
	private boolean isParentException;

	public AddProgramMembersInCart parse(final String xmlInput) {
		try {
			XmlPullParser xmlPullParser = ParserUtils.newPullParser(xmlInput);
			/* parsing the xml */
			int eventType = xmlPullParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tagName = xmlPullParser.getName();
					if (tagName.equalsIgnoreCase("Member_AddProgramMembersInCartResult")) {
						mAddProgramMembersInCart = new AddProgramMembersInCart();
					}
					if(tagName.equalsIgnoreCase("Exception")){
						isParentException = true;
					}
					// This check stands apart from the else-if chain below. A Message under
					// Exception is read here, and the chain then finds no match for the name
					// "Message".
					if(isParentException && tagName.equalsIgnoreCase("Message")){
						mAddProgramMembersInCart.setErrorMessage(xmlPullParser.nextText());
					}
					if(tagName.equalsIgnoreCase("IsException")){
						isException = true;
					}
					// ErrorMsg is only taken once an IsException tag has been seen. ErrorMsg,
					// ErrorMessage and an exception Message all write the same error field, so the
					// last one in the document wins.
					if(isException && tagName.equalsIgnoreCase("ErrorMsg")){
						mAddProgramMembersInCart.setErrorMessage(xmlPullParser.nextText());
					}else if (tagName.equalsIgnoreCase("ScheduleId")) {
						mAddProgramMembersInCart.setScheduleid(xmlPullParser.nextText());
					}else if (tagName.equalsIgnoreCase("MemberId")) {
						mAddProgramMembersInCart.setMemberId(xmlPullParser.nextText());
					} else if (tagName.equalsIgnoreCase("MemberName")) {
						mAddProgramMembersInCart.setMemberName(xmlPullParser.nextText());
					} else if (tagName.equalsIgnoreCase("IsValidMember")) {
						// Boolean.parseBoolean gives true only for "true" in any letter case; an
						// empty or missing value gives false.
						mAddProgramMembersInCart.setValidMember(Boolean.parseBoolean(xmlPullParser.nextText()));
					}else if (tagName.equalsIgnoreCase("ErrorMessage")) {
						mAddProgramMembersInCart.setErrorMessage(xmlPullParser.nextText());
					}else if (tagName.equalsIgnoreCase("ErrorType")) {
						mAddProgramMembersInCart.setErrorType(xmlPullParser.nextText());
					}else if (tagName.equalsIgnoreCase("IsBooked")){
						mAddProgramMembersInCart.setBooked(Boolean.parseBoolean(xmlPullParser.nextText()));
					}else if (tagName.equalsIgnoreCase("IsAddedToCart")){
						mAddProgramMembersInCart.setAddedToCart(Boolean.parseBoolean(xmlPullParser.nextText()));
					}
					break;
				}
				
				// After nextText() the parser sits on the element's END_TAG, so next() moves on to
				// whatever follows the element.
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mAddProgramMembersInCart;
	}
}
