package com.fensaro.vanguard.parser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the reply of ValidatePassword and of Member_CreateUsernamePasswordEn. Returns the server's
 * Message when the reply reports an exception (an Exception element, or IsException true), and
 * null when the password was accepted. The message may hold several parts joined by '^'.
 */
public class ValidatePasswordParser {

	/**
	 * These fields are not reset when parse starts, so use one instance per reply.
	 */
	private String message;
	private boolean isException;

	public String parse(String response) {
		try {
			XmlPullParser parser = ParserUtils.newPullParser(response);
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String tag = parser.getName();
					if (tag.equalsIgnoreCase("Exception")) {
						isException = true;
					} else if (tag.equalsIgnoreCase("IsException")) {
						// The OR keeps an Exception element in force, so a later IsException of
						// false does not clear it.
						isException = isException || Boolean.parseBoolean(parser.nextText());
					} else if (tag.equalsIgnoreCase("Message")) {
						// Read regardless of the flag; the last Message in the reply wins.
						message = parser.nextText();
					}
				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return isException ? message : null;
	}
}
