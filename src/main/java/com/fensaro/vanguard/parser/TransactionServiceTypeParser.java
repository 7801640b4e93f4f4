/*
 * Turns a service-type XML response into a list of GetInvoiceNumberBySite results. Each
 * GetServiceTypeResult element opens a new result, its Value and IsException children fill it, and
 * its end tag appends it to a list field. That list is kept on the instance and is returned by
 * parse and also by getInvoiceNumber.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GetInvoiceNumberBySite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TransactionServiceTypeParser {

	private GetInvoiceNumberBySite mGetInvoiceNumber;
	/**
	 * Never cleared, so repeated parse calls on one instance append to the same list.
	 */
	private List<GetInvoiceNumberBySite> mGetInvoiceNumberList = new ArrayList<GetInvoiceNumberBySite>();
	
	public TransactionServiceTypeParser() {
		
	}
	
	public List<GetInvoiceNumberBySite> getInvoiceNumber() {
		return mGetInvoiceNumberList;
		
	}

	/**
	 * Parses the service type response into a list of results.
	 */
	public List<GetInvoiceNumberBySite> parse(String xmlResponse) {
		String value;
		try {
			final XmlPullParser parser = ParserUtils
					.newPullParser(xmlResponse);
			int event;
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				value = parser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if (value.equalsIgnoreCase("GetServiceTypeResult")) {
						mGetInvoiceNumber = new GetInvoiceNumberBySite();
					}  else if (value.equalsIgnoreCase("Value")) {
						// Requires a GetServiceTypeResult tag to have opened first; otherwise
						// mGetInvoiceNumber is null.
						mGetInvoiceNumber.setValue(parser.nextText());
					} else if (value.equalsIgnoreCase("IsException")) {
						// Boolean.parseBoolean yields true only for "true" in any letter case;
						// other text, including empty text, gives false.
						mGetInvoiceNumber.setException(Boolean.parseBoolean(parser.nextText()));
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("GetServiceTypeResult")) {
						if (mGetInvoiceNumber != null) {
							mGetInvoiceNumberList.add(mGetInvoiceNumber);
						}
					} 
					break;
				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mGetInvoiceNumberList;
		
	}
}
