/*
 * Builds a list of ContractsListInfo records, one per Addendum element. An Addendum start tag
 * opens a fresh record, each child start tag reads its text straight into that record, and the
 * Addendum end tag appends it. Parse errors are printed, and whatever was collected up to that
 * point is returned.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.ContractsListInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ContractsListParser {

	private ContractsListInfo mContracts;
	/**
	 * This list is not reset between calls, so a second parse on the same instance adds to the
	 * first result.
	 */
	private List<ContractsListInfo> mContractsList = new ArrayList<ContractsListInfo>();

	public List<ContractsListInfo> parse(String xmlString) {
		try {
			XmlPullParser parser = ParserUtils.newPullParser(xmlString);
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name;
				switch (eventType) {
				case XmlPullParser.START_TAG:
					name = parser.getName();
					if (name.equalsIgnoreCase("Addendum")) {
						mContracts = new ContractsListInfo();
					} else if (name.equalsIgnoreCase("AddendumId")) {
						// A non-numeric or empty AddendumId throws NumberFormatException, which is
						// not caught here and leaves parse.
						mContracts.setAddendumId(Integer
								.parseInt(parser.nextText()));
					} else if (name.equalsIgnoreCase("ContractGuid")) {
						mContracts.setContractGuid(parser.nextText());
					} else if (name.equalsIgnoreCase("DateChanged")) {
						mContracts.setDateChanged(parser.nextText());
					} else if (name.equalsIgnoreCase("AddendumType")) {
						mContracts.setAddendumType(parser.nextText());
					} else if (name.equalsIgnoreCase("Format")) {
						mContracts.setFormat(parser.nextText());
					} else if (name.equalsIgnoreCase("Bytes")) {
						mContracts.setBytes(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					// The null check skips an Addendum end tag that arrives before any record was
					// opened.
					if (name.equalsIgnoreCase("Addendum") && mContracts != null) {
						mContractsList.add(mContracts);
					}
				}
				eventType = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return mContractsList;

	}

}
