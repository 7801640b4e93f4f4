package com.fensaro.vanguard.parser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the single text Value of a reply: the password rules (GetPasswordRules), the encrypted
 * password (Branding_EncryptString) or the answer of ConfirmNoFeeReservations. A Value inside
 * AuthTicket is not the result and is skipped. Returns null when the reply reports an exception
 * (an Exception element, or IsException true) or has no Value.
 */
public class ChangePasswordParser {

	/**
	 * Parse state lives in fields and is not cleared when parse starts, so use one instance per
	 * reply.
	 */
	private String value;
	private boolean insideAuth;
	private boolean isException;

	public String parse(String response) {
		try {
			XmlPullParser parser = ParserUtils.newPullParser(response);
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				// getName is null for text events, but tag is only dereferenced in the tag cases
				// below.
				String tag = parser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if (tag.equalsIgnoreCase("AuthTicket")) {
						insideAuth = true;
					} else if (tag.equalsIgnoreCase("Exception")) {
						isException = true;
					} else if (tag.equalsIgnoreCase("IsException")) {
						// The OR keeps an earlier Exception element in force, so an IsException of
						// false cannot clear it.
						isException = isException || Boolean.parseBoolean(parser.nextText());
					} else if (!insideAuth && tag.equalsIgnoreCase("Value")) {
						value = parser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					if (tag.equalsIgnoreCase("AuthTicket")) {
						insideAuth = false;
					}
					break;
				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return isException ? null : value;
	}
}
