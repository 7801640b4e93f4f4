/*
 * Reads an XML response into GetInvoiceNumberBySite records, one per Member_EmailArInvoiceResult
 * element, each carrying the Value text and the IsException flag. The list lives in a field that
 * parse and getInvoiceNumber share.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GetInvoiceNumberBySite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EmailArInvoiceParser {

	private List<GetInvoiceNumberBySite> mGetInvoiceNumberList = new ArrayList<GetInvoiceNumberBySite>();
	private GetInvoiceNumberBySite mGetInvoiceNumber;

	public List<GetInvoiceNumberBySite> getInvoiceNumber() {
		return mGetInvoiceNumberList;
	}

	public List<GetInvoiceNumberBySite> parse(String xmlString) {
		try {
			XmlPullParser parser = ParserUtils.newPullParser(xmlString);
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name;
				switch (eventType) {
				case XmlPullParser.START_TAG:
					name = parser.getName();
					if (name.equalsIgnoreCase("Member_EmailArInvoiceResult")) {
						mGetInvoiceNumber = new GetInvoiceNumberBySite();
					} else if (name.equalsIgnoreCase("Value")) {
						mGetInvoiceNumber.setValue(parser.nextText());
					} else if (name.equalsIgnoreCase("IsException")) {
						// Boolean.parseBoolean gives true only for "true" in any letter case, and
						// false for any other text, including empty text.
						mGetInvoiceNumber.setException(Boolean
								.parseBoolean(parser.nextText()));
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();

					// The null check drops an end tag that arrives with no record opened. Records
					// from earlier parse calls remain in the list.
					if (name.equalsIgnoreCase("Member_EmailArInvoiceResult")
							&& mGetInvoiceNumber != null) {
						mGetInvoiceNumberList.add(mGetInvoiceNumber);
					}
				}
				eventType = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return mGetInvoiceNumberList;

	}

}
