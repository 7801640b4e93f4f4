package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GetInvoiceNumberBySite;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the GetInvoiceDetails reply: the detail text of an invoice item (Value) and the
 * IsException flag, into one GetInvoiceNumberBySite. Returns null when the result element is
 * missing.
 */
public class TransactionInvoiceDetailParser {

	private GetInvoiceNumberBySite mInvoiceDetail;

	public GetInvoiceNumberBySite parse(String xmlResponse) {
		try {
			final XmlPullParser parser = ParserUtils.newPullParser(xmlResponse);
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					final String name = parser.getName();
					if (name.equalsIgnoreCase("GetInvoiceDetailsResult")) {
						// Value and IsException before this element are skipped, as there is no
						// object yet.
						mInvoiceDetail = new GetInvoiceNumberBySite();
					} else if (mInvoiceDetail != null && name.equalsIgnoreCase("Value")) {
						mInvoiceDetail.setValue(parser.nextText());
					} else if (mInvoiceDetail != null && name.equalsIgnoreCase("IsException")) {
						// Boolean.parseBoolean takes only "true", in any case. Whitespace around
						// it reads as false.
						mInvoiceDetail.setException(Boolean.parseBoolean(parser.nextText()));
					}
				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null when no result element was read. The field is not cleared between calls.
		return mInvoiceDetail;
	}
}
