/*
 * Reads the response to adding program members to a cart into one BookReservation that holds a
 * Value or an error message. The object is created on the Member_AddProgramMembersInCartResult
 * start tag. Two flags decide which element names count as errors: a Message after an Exception
 * element, and an ErrorMsg after an IsException element.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.BookReservation;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AddMemProgToCartChkValParser {

	private boolean isException;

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

					if (getServiceSetup
							.equalsIgnoreCase("Member_AddProgramMembersInCartResult")) {
						mBookReservation = new BookReservation();
					}

					if (getServiceSetup.equalsIgnoreCase("Exception")) {
						isParentException = true;
					}

					if (isParentException
							&& getServiceSetup
									.equalsIgnoreCase("Message")) {
						mBookReservation.setErrorMsg(parser.nextText());
					}

					if (getServiceSetup
							.equalsIgnoreCase("IsException")) {
						isException = true;
					}

					// Without that earlier tag, an ErrorMsg element falls through to the Value
					// check and is skipped.
					if (isException
							&& getServiceSetup
									.equalsIgnoreCase("ErrorMsg")) {
						mBookReservation.setErrorMsg(parser.nextText());
					} else if (getServiceSetup.equalsIgnoreCase("Value")) {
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
		return mBookReservation;
	}
}
