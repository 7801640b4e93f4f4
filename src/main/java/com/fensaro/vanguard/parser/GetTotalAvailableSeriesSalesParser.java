package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GetTotalAvailableSeriesSales;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the Member_GetTotalAvailableSeriesSales answer. The
 * Member_GetTotalAvailableSeriesSalesResult element creates the object and its Value is the count
 * of series sales left; an Exception element, or an IsException of "true", makes the following
 * Message the error. The Result element comes first, as it wraps the others.
 */
public class GetTotalAvailableSeriesSalesParser {

	private GetTotalAvailableSeriesSales mSeriesSales;

	private boolean isException;

	/**
	 * Parse XML Document that contains the total available series sales
	 * @param str XML string which needs to be parsed
	 * @return the answer, or null when the Result element is missing
	 */
	public GetTotalAvailableSeriesSales parse(final String str) {

		try {
			XmlPullParser xpp = ParserUtils.newPullParser(str);
			int event = xpp.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					final String tag = xpp.getName();
					if (tag.equalsIgnoreCase("Member_GetTotalAvailableSeriesSalesResult")) {
						// A second Result element would replace the object and drop what was read
						// so far.
						mSeriesSales = new GetTotalAvailableSeriesSales();
					} else if (tag.equalsIgnoreCase("Exception")) {
						isException = true;
					} else if (tag.equalsIgnoreCase("IsException")) {
						// Assigned, not ORed. An IsException of false after an Exception element
						// clears the flag, and a later Message is then not taken as the error.
						isException = Boolean.parseBoolean(xpp.nextText().trim());
					} else if (isException && tag.equalsIgnoreCase("Message")) {
						mSeriesSales.setErrorMsg(xpp.nextText());
					} else if (tag.equalsIgnoreCase("Value")) {
						// Read whether or not the reply is an exception.
						mSeriesSales.setValue(xpp.nextText());
					}
				}
				event = xpp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null when no Result element appeared, including when parsing failed before it.
		return mSeriesSales;
	}
}
