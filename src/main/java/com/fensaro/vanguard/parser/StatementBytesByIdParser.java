/*
 * Extracts a statement's format and byte text from an XML response into one GetContractImage. Both
 * the result tag and a Value tag create a new object, so only the Format and Bytes that follow the
 * last Value survive, and anything set before that Value is dropped. Error text comes from Message
 * tags, chosen by two flags that stay set for the life of the instance.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GetContractImage;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for parsing getStatementBytesById webservice
 * 
 */
public class StatementBytesByIdParser {

	private boolean isException;
	private boolean isParentException;
	private GetContractImage mGetInvoiceNumber;

	public StatementBytesByIdParser() {
	}

	public GetContractImage parse(String xmlResponse) {
		try {
			XmlPullParser resultParser = ParserUtils
					.newPullParser(xmlResponse);
			int eventType = resultParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String getInvoiceByNumberResult;
				switch (eventType) {
				case XmlPullParser.START_TAG:
					getInvoiceByNumberResult = resultParser.getName();
					if (getInvoiceByNumberResult
							.equalsIgnoreCase("GetArStatementBytesByIdResult")) {
						mGetInvoiceNumber = new GetContractImage();
					}

					if (getInvoiceByNumberResult.equalsIgnoreCase("Exception")) {
						isParentException = true;
					}

					// Once an Exception tag has been seen, every later Message is stored here. The
					// second Message check below then never matches, because it also needs
					// isParentException to be false.
					if (isParentException
							&& getInvoiceByNumberResult
									.equalsIgnoreCase("Message")) {
						mGetInvoiceNumber.setErrorMessage(resultParser
								.nextText());
					}

					if (getInvoiceByNumberResult
							.equalsIgnoreCase("IsException")) {
						isException = true;
					}

					// When no Exception tag has been seen, an IsException tag alone, whatever its
					// text, makes a later Message the error message.
					if (isException && !isParentException
							&& getInvoiceByNumberResult
									.equalsIgnoreCase("Message")) {
						mGetInvoiceNumber.setErrorMessage(resultParser
								.nextText());
					}
					if (getInvoiceByNumberResult.equalsIgnoreCase("Value")) {
						mGetInvoiceNumber = new GetContractImage();
					} else if (getInvoiceByNumberResult
							.equalsIgnoreCase("Format")) {
						mGetInvoiceNumber
								.setFormat(resultParser.nextText());
					} else if (getInvoiceByNumberResult
							.equalsIgnoreCase("Bytes")) {
						mGetInvoiceNumber.setBytes(resultParser.nextText());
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
		return mGetInvoiceNumber;
	}

}
