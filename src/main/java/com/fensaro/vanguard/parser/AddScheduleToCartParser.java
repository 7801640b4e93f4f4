/*
 * Reads an add-schedule-to-cart XML response into a BookReservation that holds either a Value or
 * an error message. The object is created at the Member_AddScheduleToCartResult start tag, and
 * later Message and Value tags fill it. Errors are printed, and the possibly null result is
 * returned.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.BookReservation;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AddScheduleToCartParser {

	private BookReservation mBookReservation;
	private boolean isException;
	private boolean isParentException;

	public BookReservation parse(final String xmlInput) {
		try {
			XmlPullParser xmlPullParser = ParserUtils.newPullParser(xmlInput);
			/* parsing the xml */
			int eventType = xmlPullParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tagName = xmlPullParser.getName();
					if (tagName.equalsIgnoreCase("Member_AddScheduleToCartResult")) {
						mBookReservation = new BookReservation();
					}
					if(tagName.equalsIgnoreCase("Exception")){
						isParentException = true;
					}
					// Once an Exception tag has been seen, every later Message is read here for
					// the rest of the document.
					if(isParentException && tagName.equalsIgnoreCase("Message")){
						mBookReservation.setErrorMsg(xmlPullParser.nextText());
					}
					if(tagName.equalsIgnoreCase("IsException")){
						isException = true;
					}
					// The !isParentException test stops a second nextText() call on a Message that
					// the block above has already read. After that call the parser is no longer on
					// the start tag.
					if(isException && !isParentException && tagName.equalsIgnoreCase("Message")){
						mBookReservation.setErrorMsg(xmlPullParser.nextText());
					}else if (tagName.equalsIgnoreCase("Value")) {
						mBookReservation.setValue(xmlPullParser.nextText());
					}
					break;
				}
				
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mBookReservation;
	}
}
