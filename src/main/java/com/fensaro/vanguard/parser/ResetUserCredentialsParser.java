package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.BookReservation;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The Class ResetUserCredentialsParser is used for parsing ResetUserCredentials webservice.
 */
public class ResetUserCredentialsParser {
	
	/** The m book reservation. */
	private BookReservation mBookReservation;
	
	/** The is exception. */
	private boolean isException;
	
	/** The is parent exception. */
	private boolean isParentException;
	
	/**
	 * Parses the response.
	 * 
	 * @param xmlResponse
	 *            the xml response
	 * @return the book reservation
	 */
	public BookReservation parse(String xmlResponse) {
		// Two error paths exist: an Exception element and an IsException element both make a later
		// Message the error text. The result is null if ResetUserCredentialsResult never opens.
		try {
			XmlPullParser resultParser = ParserUtils.newPullParser(xmlResponse);
			int eventType = resultParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String getResetUserCredentials = resultParser.getName();
					if (getResetUserCredentials
							.equalsIgnoreCase("ResetUserCredentialsResult")) {
						mBookReservation = new BookReservation();
					} 
					 if (getResetUserCredentials
							.equalsIgnoreCase("Exception")) {
						isParentException = true;
					}
					// A Message read here is skipped by the second Message check below.
					if (isParentException && getResetUserCredentials.equalsIgnoreCase("Message")) {
						mBookReservation.setErrorMsg(resultParser.nextText());
					}
					 if (getResetUserCredentials
							.equalsIgnoreCase("IsException")) {
						isException = true;
					}

					if (isException && !isParentException
							&& getResetUserCredentials.equalsIgnoreCase("Message")) {
						mBookReservation.setErrorMsg(resultParser.nextText());
					} else if (getResetUserCredentials.equalsIgnoreCase("Value")) {
						mBookReservation.setValue(resultParser.nextText());
					}
					break;	
				}
				eventType = resultParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mBookReservation;
	}
}
