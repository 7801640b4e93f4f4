/*
 * Collects TransactionInfo records from an XML list of transactions. An ArTransactionInfo start
 * tag creates a record, and each recognized child tag copies its text into a field through
 * nextText. The ArTransactionInfo end tag appends the record to a list kept by the instance. The
 * list is never cleared, so calling parse again on the same parser appends to the same list and
 * returns it.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.TransactionInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TransactionInfoListParser {
	private final List<TransactionInfo> mGetCardsOnFileList;
	private TransactionInfo mGetCardsOnFile;

	public TransactionInfoListParser() {
		mGetCardsOnFileList = new ArrayList<TransactionInfo>();
	}

	public List<TransactionInfo> parse(String xmlResponse) {

		try {
			XmlPullParser resultParser = ParserUtils
					.newPullParser(xmlResponse);
			int eventType = resultParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String cardInfo;
				switch (eventType) {
				case XmlPullParser.START_TAG:

					// nextText moves the parser to the child's end tag, and the following next
					// call steps past it. The END_TAG branch therefore sees only ArTransactionInfo
					// and tags that were not read.
					cardInfo = resultParser.getName();
					if (cardInfo.equalsIgnoreCase("ArTransactionInfo")) {
						mGetCardsOnFile = new TransactionInfo();
					}

					if (cardInfo.equalsIgnoreCase("TransactionId")) {
						// TransactionId and SiteNumber go through Integer.parseInt, so text such
						// as "" or "7.5" raises NumberFormatException. The catches below do not
						// handle it, so it leaves parse.
						mGetCardsOnFile.setTransactionId(Integer
								.parseInt(resultParser.nextText()));
					} else if (cardInfo.equalsIgnoreCase("FName")) {
						mGetCardsOnFile.setfName(resultParser.nextText());
					} else if (cardInfo.equalsIgnoreCase("LName")) {
						mGetCardsOnFile.setlName(resultParser.nextText());
					} else if (cardInfo.equalsIgnoreCase("MemberNumber")) {
						mGetCardsOnFile.setMemberNumber(resultParser
								.nextText());
					} else if (cardInfo.equalsIgnoreCase("SiteName")) {
						mGetCardsOnFile.setSiteName(resultParser.nextText());
					} else if (cardInfo.equalsIgnoreCase("SiteNumber")) {
						mGetCardsOnFile.setSiteNumber(Integer
								.parseInt(resultParser.nextText()));
					} else if (cardInfo.equalsIgnoreCase("PostDate")) {
						mGetCardsOnFile
								.setPostDate(resultParser.nextText());
					} else if (cardInfo.equalsIgnoreCase("TransactionDate")) {
						mGetCardsOnFile.setTransactionDate(resultParser
								.nextText());
					} else if (cardInfo.equalsIgnoreCase("InvoiceNumber")) {
						mGetCardsOnFile.setInvoiceNumber(resultParser
								.nextText());
					} else if (cardInfo.equalsIgnoreCase("Description")) {
						mGetCardsOnFile.setDescription(resultParser
								.nextText());
					} else if (cardInfo.equalsIgnoreCase("Amount")) {
						// Amount, AmountPaid and AmountBalance are kept as raw strings, so no
						// number format is checked for them.
						mGetCardsOnFile.setAmount(resultParser.nextText());
					} else if (cardInfo.equalsIgnoreCase("AmountPaid")) {
						mGetCardsOnFile.setAmountPaid(resultParser
								.nextText());
					} else if (cardInfo.equalsIgnoreCase("AmountBalance")) {
						mGetCardsOnFile.setAmountBalance(resultParser
								.nextText());
					}
					break;

				case XmlPullParser.END_TAG:

					cardInfo = resultParser.getName();
					if (cardInfo.equalsIgnoreCase("ArTransactionInfo")
							&& mGetCardsOnFile != null) {
						mGetCardsOnFileList.add(mGetCardsOnFile);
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

		// On an XML or read error, the records appended before it are returned.
		return mGetCardsOnFileList;
	}

}
