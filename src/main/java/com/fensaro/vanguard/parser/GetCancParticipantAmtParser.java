/*
 * Reads a cancellation charge reply into a single GetCancelParticipantAmount holding amount, tax
 * and error details. The Value start tag creates the object, and checkNullObj makes every other
 * tag a no-op until then. As a result, parse returns null when no Value tag appears.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.GetCancelParticipantAmount;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCancParticipantAmtParser {

	private GetCancelParticipantAmount cancelParticipantAmount;
	/**
	 * Instance field never reset, so after one reply with an Exception element, later parse calls
	 * on this instance still read Message tags.
	 */
	private boolean isParentException;

	/**
	 * Parse string to class object to get specific cancellation charge data
	 * @param passedString
	 *            Contains parameters which contains XML format string
	 *            to parse
	 * @return cancelParticipantAmount
	 *            Containing amount, tax & errorMsg
	 */
	public GetCancelParticipantAmount parse(String passedString) {
		try {
			XmlPullParser xpp = ParserUtils.newPullParser(passedString);

			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String getKey = xpp.getName();
					if (getKey.equalsIgnoreCase("Value")) {
						// A second Value tag replaces the object, dropping fields read from the
						// first.
						cancelParticipantAmount = new GetCancelParticipantAmount();
					} else {
						if (checkNullObj()
								&& getKey.equalsIgnoreCase("Exception")) {
							isParentException = true;
							// Marks the object as an exception; a later IsException tag overwrites
							// this with its parsed text, e.g. "false" clears it.
							cancelParticipantAmount
									.setIsException(isParentException);
						} else if (checkNullObj() && isParentException
								&& getKey.equalsIgnoreCase("Message")) {
							cancelParticipantAmount.setErrorMsg(xpp.nextText());
						} else if (checkNullObj()
								&& getKey.equalsIgnoreCase("IsException")) {
							cancelParticipantAmount.setIsException(Boolean
									.parseBoolean(xpp.nextText()));
						} else if (checkNullObj()
								&& getKey.equalsIgnoreCase("Amount")) {
							// parseDouble of empty or non-numeric text throws
							// NumberFormatException, caught below, which ends parsing with the
							// fields read so far.
							cancelParticipantAmount.setAmount(Double
									.parseDouble(xpp.nextText()));
						} else if (checkNullObj()
								&& getKey.equalsIgnoreCase("Tax")) {
							cancelParticipantAmount.setTax(Double
									.parseDouble(xpp.nextText()));
						}
					}

					break;

				case XmlPullParser.END_TAG:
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
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cancelParticipantAmount;
	}

	/**
	 * True once a Value start tag has created the result object.
	 */
	private boolean checkNullObj() {
		return cancelParticipantAmount != null;
	}

}
