/*
 * Reads a forgot-password XML reply into one BookReservation, taking an error message from an
 * Exception element or after an IsException element, plus the Value text. The result object exists
 * only after a ForgotPasswordResult start tag, so parse returns null when that tag is absent.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.BookReservation;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ForgotPasswordParser {

	private BookReservation mBookReservation;
	/**
	 * Both flags are instance fields that are never reset, so they stay set for later parse calls
	 * on the same instance.
	 */
	private boolean isParentException;
	private boolean isException;

	/**
	 * Parse string to forgot password object to get specific forgot password data
	 * @param temp
	 *           	Contains forgot password info which contains XML format string
	 *            to parse
	 * @return mBookReservation
	 *            Contains forgot password data
	 */
	public BookReservation parse(String temp) {
		try {

			XmlPullParser xpp = ParserUtils.newPullParser(temp);

			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String getServiceSetup = xpp.getName();
					if (getServiceSetup.equalsIgnoreCase("ForgotPasswordResult")) {
						mBookReservation = new BookReservation();
					}

					if (getServiceSetup.equalsIgnoreCase("Exception")) {
						isParentException = true;
					}
					if (isParentException
							&& getServiceSetup.equalsIgnoreCase("Message")) {
						// If Message arrives before ForgotPasswordResult, mBookReservation is null
						// and the NullPointerException is not caught by this method.
						mBookReservation.setErrorMsg(xpp.nextText());
					}

					if (getServiceSetup.equalsIgnoreCase("IsException")) {
						// Set by the tag's presence alone; its text is not read, so a value of
						// false also sets the flag.
						isException = true;
					}
					if (isException && !isParentException
							&& getServiceSetup.equalsIgnoreCase("Message")) {
						// Reached only when no Exception element has been seen, so a Message
						// already read at the earlier check is not read twice.
						mBookReservation.setErrorMsg(xpp.nextText());
						break;
					}
					if (getServiceSetup.equalsIgnoreCase("Value")) {
						mBookReservation.setValue(xpp.nextText());
					}

					break;

				case XmlPullParser.END_TAG:
					break;

				default:
					break;
				}

				eventType = xpp.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mBookReservation;
	}
}
