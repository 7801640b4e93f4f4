/*
 * Reads an XML string for GetInvoiceNumberBySiteResult elements and collects each one as a
 * GetInvoiceNumberBySite holding its Value text and IsException flag. A result start tag creates
 * the object, the child tags fill it, and the result end tag adds it to the list.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GetInvoiceNumberBySite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetInvoiceNumberBySiteParser {

	private GetInvoiceNumberBySite mGetInvoiceNumber;
	
	/**
	 * Kept across calls, and getInvoiceNumber returns this same list.
	 */
	private List<GetInvoiceNumberBySite> mGetInvoiceNumberList = new ArrayList<GetInvoiceNumberBySite>();

	public List<GetInvoiceNumberBySite> getInvoiceNumber() {
		return mGetInvoiceNumberList;
	}

	public List<GetInvoiceNumberBySite> parse(String inputStream) {
		try {

			XmlPullParser xmlPullParser = ParserUtils.newPullParser(inputStream);
			int event;
			event = xmlPullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				// The name is compared only under START_TAG, where the parser always has one.
				String results = xmlPullParser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if (results.equalsIgnoreCase("GetInvoiceNumberBySiteResult")) {
						mGetInvoiceNumber = new GetInvoiceNumberBySite();

					} else if (results.equalsIgnoreCase("Value")) {

						mGetInvoiceNumber.setValue(xmlPullParser.nextText());

					} else if (results.equalsIgnoreCase("IsException")) {

						// Only the text "true", ignoring case, sets the flag; any other text,
						// including empty text, gives false.
						mGetInvoiceNumber.setException(Boolean.parseBoolean(xmlPullParser.nextText()));

					}

					break;
				case XmlPullParser.END_TAG:
					if (xmlPullParser.getName().equalsIgnoreCase("GetInvoiceNumberBySiteResult")) {
						if (mGetInvoiceNumber != null) {
							mGetInvoiceNumberList.add(mGetInvoiceNumber);
						}
					}
					break;
				}
				event = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		}

		// Errors are printed, and the list built so far is returned.
		return mGetInvoiceNumberList;
	}
}
