/*
 * Parses the XML response of a zero-fee cart entry into a BookReservation holding a Value or an
 * error message. The object is created at the Member_AddOlSCartEntryForZeroFeeGroupXResponse tag,
 * so Message and Value tags must follow it. Errors are printed, and the result, null if that tag
 * is absent, is returned.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.BookReservation;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AddToCartParser {

	private BookReservation mBookReservation;
	private boolean isException;
	private boolean insideException;

	public BookReservation parse(final String xmlInput) {
		try {
			XmlPullParser xmlPullParser = ParserUtils.newPullParser(xmlInput);
			/* parsing the xml */
			int eventType = xmlPullParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String memberInfoTags = xmlPullParser.getName();
					// This check runs apart from the chain, so an Exception tag still goes through
					// the chain below and matches nothing there.
					if (memberInfoTags
							.equalsIgnoreCase("Exception")) {
						insideException = true;
					}
					if (memberInfoTags
							.equalsIgnoreCase("Member_AddOlSCartEntryForZeroFeeGroupXResponse")) {
						mBookReservation = new BookReservation();
					}else if (insideException
							&& memberInfoTags.equalsIgnoreCase("Message")) {
						mBookReservation.setErrorMsg(xmlPullParser.nextText());
						// Only the first Message after an Exception tag is taken by this branch. A
						// later Message is read only if an IsException tag has set isException.
						insideException = false;
					} else if (memberInfoTags.equalsIgnoreCase("IsException")) {
						isException = true;
					} else if(isException && memberInfoTags.equalsIgnoreCase("Message")){
						mBookReservation.setErrorMsg(xmlPullParser.nextText());
					}else if (memberInfoTags.equalsIgnoreCase("Value")) {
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
