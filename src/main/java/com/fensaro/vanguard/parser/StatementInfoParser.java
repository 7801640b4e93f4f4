/*
 * Fills one StatementInfo with a billing address and an error message taken from an XML response.
 * The insideBillingAddress flag is set at the BillingAddress start tag and cleared at its end tag.
 * PostalCode, City, State and Address1 to Address3 are therefore read only inside that element.
 * Message is taken only while the latest IsException text parsed as true.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.StatementInfo;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StatementInfoParser {

	/**
	 * Created once in the constructor and returned by every parse call, so repeated calls on one
	 * instance write over the same object.
	 */
	private final StatementInfo mService;

	private boolean exceptionValue;
	private boolean insideBillingAddress;

	public StatementInfoParser() {
		mService = new StatementInfo();
	}

	public StatementInfo parse(String xmlResponse) {

		try {
			XmlPullParser resultParser = ParserUtils
					.newPullParser(xmlResponse);
			int eventType = resultParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				String contract;
				switch (eventType) {
				case XmlPullParser.START_TAG:

					contract = resultParser.getName();
					if (contract.equalsIgnoreCase("BillingAddress")) {
						insideBillingAddress = true;
					}

					if (contract.equalsIgnoreCase("IsException")) {
						// The tag's text is parsed, so <IsException>false</IsException> stops
						// Message from being read as an error, and a later IsException can turn
						// the flag back off.
						exceptionValue = Boolean.parseBoolean(resultParser
								.nextText());
					} else if (exceptionValue
							&& contract.equalsIgnoreCase("Message")) {
						mService.setErrorMessage(resultParser.nextText());
					}

					else if (insideBillingAddress
							&& contract.equalsIgnoreCase("PostalCode")) {
						mService.setZip(resultParser.nextText());
					} else if (insideBillingAddress
							&& contract.equalsIgnoreCase("City")) {
						mService.setCity(resultParser.nextText());
					} else if (insideBillingAddress
							&& contract.equalsIgnoreCase("State")) {
						mService.setState(resultParser.nextText());
					} else if (insideBillingAddress
							&& contract.equalsIgnoreCase("Address1")) {
						mService.setAddress1(resultParser.nextText());
					} else if (insideBillingAddress
							&& contract.equalsIgnoreCase("Address2")) {
						mService.setAddress2(resultParser.nextText());
					} else if (insideBillingAddress
							&& contract.equalsIgnoreCase("Address3")) {
						mService.setAddress3(resultParser.nextText());
					}

					break;
				case XmlPullParser.END_TAG:
					contract = resultParser.getName();
					if (insideBillingAddress
							&& contract.equalsIgnoreCase("BillingAddress")) {
						insideBillingAddress = false;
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
		return mService;
	}
}
