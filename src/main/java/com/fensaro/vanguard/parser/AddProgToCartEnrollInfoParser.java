/*
 * Reads the result of checking whether a program can be added to the cart with enrollment info
 * into one BookReservation. The object is created on the CanAddProgramToCartWithEnrollInfoResult
 * start tag. EnrollChecking text becomes its value, while an ErrorMsg element, or a Message after
 * an Exception tag, becomes its error message.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.BookReservation;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AddProgToCartEnrollInfoParser {

	private boolean isParentException;

	private BookReservation mBookReservation;

	public BookReservation parse(String pResponse) {

		try {

            XmlPullParser parser = ParserUtils.newPullParser(pResponse);

            int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {
				case XmlPullParser.START_TAG:

					String getServiceSetup = parser.getName();

					if (getServiceSetup.equalsIgnoreCase("CanAddProgramToCartWithEnrollInfoResult")) {
						mBookReservation = new BookReservation();
					}

					if (getServiceSetup.equalsIgnoreCase("Exception")) {
						isParentException = true;
					}

					if (isParentException && getServiceSetup.equalsIgnoreCase("Message")) {
						mBookReservation.setErrorMsg(parser.nextText());
					}

					// ErrorMsg is read here without any IsException flag, and a later error
					// element overwrites an earlier one.
					if (getServiceSetup.equalsIgnoreCase("ErrorMsg")) {
						mBookReservation.setErrorMsg(parser.nextText());
					} else if (getServiceSetup.equalsIgnoreCase("EnrollChecking")) {
						mBookReservation.setValue(parser.nextText());
					}
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// For a fresh instance this is null when the result tag never appeared.
		return mBookReservation;
	}
}
