/*
 * Builds a list of stored credit card records from XML. A CreditCardInfo start tag creates a
 * GetCardsOnFile, and its child tags set fields. cardNotNull guards against child tags that appear
 * before any card, and the matching end tag adds the record to the list. XML or IO errors stop the
 * loop and return the cards finished so far.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GetCardsOnFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCardsOnFileParser {

	private GetCardsOnFile mGetCardsOnFile;
	/**
	 * Created once and never cleared, so cards accumulate across parse calls on one instance.
	 */
	private final List<GetCardsOnFile> mGetCardsOnFileList = new ArrayList<GetCardsOnFile>();

	/**
	 * Parse string to get cards on file
	 * 
	 * @param passedString
	 *            Contains XML format string to parse
	 * @return mGetCardsOnFileList
	 */
	public List<GetCardsOnFile> parse(String passedString) {
		try {
			XmlPullParser xpp = ParserUtils.newPullParser(passedString);

			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String cardInfo = xpp.getName();
					if (cardInfo.equalsIgnoreCase("CreditCardInfo")) {
						mGetCardsOnFile = new GetCardsOnFile();
					} else {
						// Tag names are compared case-insensitively, so the upper-case names here
						// also match mixed-case tags in the reply.
						if (cardNotNull()
								&& cardInfo.equalsIgnoreCase("AUTODRAFTID")) {
							mGetCardsOnFile.setAutoDraftID(xpp.nextText());
						} else if (cardNotNull()
								&& cardInfo.equalsIgnoreCase("AutoDraftGuid")) {
							mGetCardsOnFile.setAutoDraftGUID(xpp.nextText());
						} else if (cardNotNull()
								&& cardInfo.equalsIgnoreCase("MEMFINANCEID")) {
							mGetCardsOnFile.setMemberFinanceID(xpp.nextText());
						} else if (cardNotNull()
								&& cardInfo.equalsIgnoreCase("CARDNAME")) {
							mGetCardsOnFile.setCardName(xpp.nextText());
						} else if (cardNotNull()
								&& cardInfo.equalsIgnoreCase("CARDNUMBER")) {
							mGetCardsOnFile.setCardNumber(xpp.nextText());
						} else if (cardNotNull()
								&& cardInfo.equalsIgnoreCase("CCADDRESS")) {
							mGetCardsOnFile.setCcAddress(xpp.nextText());
						} else if (cardNotNull()
								&& cardInfo.equalsIgnoreCase("CARDEXPIREDATE")) {
							mGetCardsOnFile.setCardExpirationDate(xpp
									.nextText());
						} else if (cardNotNull()
								&& cardInfo.equalsIgnoreCase("CCZIP")) {
							mGetCardsOnFile.setCcZip(xpp.nextText());
						} else if (cardNotNull()
								&& cardInfo.equalsIgnoreCase("AllowCardAtPOS")) {
							// parseBoolean gives true only for "true" ignoring case; any other
							// text, including empty, gives false.
							mGetCardsOnFile.setAllowCardAtPOS(Boolean
									.parseBoolean(xpp.nextText()));
						} else if (cardNotNull()
								&& cardInfo.equalsIgnoreCase("CardHolderName")) {
							mGetCardsOnFile.setCardHolderName(xpp.nextText());
						}

					}

					break;

				case XmlPullParser.END_TAG:
					if (xpp.getName().equalsIgnoreCase("CreditCardInfo")
							&& mGetCardsOnFile != null) {
						// Added by reference, so child tags read after this close and before the
						// next CreditCardInfo still change this card.
						mGetCardsOnFileList.add(mGetCardsOnFile);
					}
					break;

				default:
					break;
				}

				eventType = xpp.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mGetCardsOnFileList;
	}

	/**
	 * Returns false until the first CreditCardInfo start tag, which keeps child tags read earlier
	 * from throwing NullPointerException.
	 */
	private boolean cardNotNull() {
		return mGetCardsOnFile != null;
	}
}
