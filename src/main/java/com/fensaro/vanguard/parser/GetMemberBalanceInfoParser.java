/*
 * Reads a member balance reply from an XML string into one GetMemberBalanceInfo. The object is
 * created at the Member_GetMemberBalanceInfoResult start tag. Its member id, member number and the
 * Current, Thirty, Sixty and Ninety values are then filled as text from the child tags. If the
 * result tag never appears, parse returns null.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GetMemberBalanceInfo;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetMemberBalanceInfoParser {

	private GetMemberBalanceInfo balanceInfo;

	/**
	 * Set at the IsException tag and never cleared, so it stays set for later calls on this
	 * instance.
	 */
	private boolean isException;

	public GetMemberBalanceInfoParser() {

	}

	public GetMemberBalanceInfo parse(String inputStream) {
		try {
			XmlPullParser xmlPullParser = ParserUtils
					.newPullParser(inputStream);

			int event;

			event = xmlPullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String mBalanceInfo = xmlPullParser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					if (mBalanceInfo
							.equalsIgnoreCase("Member_GetMemberBalanceInfoResult")) {
						balanceInfo = new GetMemberBalanceInfo();

					} else if (mBalanceInfo.equalsIgnoreCase("IsException")) {
						isException = true;
					}

					// Message is taken as the error text only after IsException has been seen;
					// before that it is ignored. Each break in this chain leaves the switch, the
					// same as the final break.
					if (isException && mBalanceInfo.equalsIgnoreCase("Message")) {
						balanceInfo.setErrorMsg(xmlPullParser.nextText());
						break;

					} else if (mBalanceInfo.equalsIgnoreCase("MemberId")) {

						balanceInfo.setMemberId(xmlPullParser.nextText());
						break;
					} else if (mBalanceInfo
							.equalsIgnoreCase("MemberNumber")) {

						balanceInfo.setMemberNumber(xmlPullParser.nextText());
						break;

					} else if (mBalanceInfo.equalsIgnoreCase("Current")) {

						balanceInfo.setCurrent(xmlPullParser.nextText());
						break;

					} else if (mBalanceInfo.equalsIgnoreCase("Thirty")) {

						balanceInfo.setThirty(xmlPullParser.nextText());
						break;

					} else if (mBalanceInfo.equalsIgnoreCase("Sixty")) {

						balanceInfo.setSixty(xmlPullParser.nextText());
						break;

					} else if (mBalanceInfo.equalsIgnoreCase("Ninety")) {
						balanceInfo.setNinety(xmlPullParser.nextText());
						break;
					}
					break;
				case XmlPullParser.END_TAG:

					break;
				}

				event = xmlPullParser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();

		}
		// On an error, the object is returned as filled up to that point, or null if it was never
		// created.
		return balanceInfo;
	}
}
