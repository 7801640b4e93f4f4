/*
 * Turns the XML reply for a card payment on account into a PaymentResponse in one pass over the
 * pull-parser events. Start tags create the response and the Payment, and text-only children fill
 * the payment. The end tag of the result element hands the payment to the response. Both exception
 * flags are fields, so they persist across parse calls on the same instance.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.Payment;
import com.fensaro.vanguard.dataobjects.transfer.PaymentResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MakePaymentOnAccountCCParser {

	private PaymentResponse paymentOnAccontCCResponse;
	private Payment paymentOnAccountCC;

	private boolean isException;
	private boolean exceptionValue;

	/**
	 * Returns null when the XML has neither a Value element nor an error Message element. A parse
	 * or read error is printed, and whatever was built so far is returned.
	 */
	public PaymentResponse parse(String xml) {

		try {
			XmlPullParser parser = ParserUtils.newPullParser(xml);
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {

				case XmlPullParser.START_TAG:
					String name = parser.getName();

					if (name.equalsIgnoreCase("Exception")) {
						isException = true;
					}

					if (isException) {
						if (name.equalsIgnoreCase("Message")) {
							paymentOnAccontCCResponse = new PaymentResponse();
							paymentOnAccontCCResponse.setErrorMessage(parser
									.nextText());
						}
					}

					// Only the text "true", in any letter case, sets the flag; any other text,
					// including empty text, leaves it false.
					if (name.equalsIgnoreCase("IsException")) {
						exceptionValue = Boolean.parseBoolean(parser.nextText());
					}

					if (exceptionValue) {
						if (name.equalsIgnoreCase("Message")) {
							paymentOnAccontCCResponse = new PaymentResponse();
							paymentOnAccontCCResponse.setErrorMessage(parser
									.nextText());
						}
					}

					// A Value element starts a fresh response and replaces any error response made
					// earlier. The payment is later attached to whichever response is current.
					if (name.equalsIgnoreCase("Value")) {
						paymentOnAccontCCResponse = new PaymentResponse();
					} else if (name
							.equalsIgnoreCase("Member_ApplyPaymentOnAccountCCResult")) {
						paymentOnAccountCC = new Payment();

					} else {
						if (name.equalsIgnoreCase("Status")) {
							paymentOnAccountCC.setStatus(Boolean
									.parseBoolean(parser.nextText()));
						}
						if (name.equalsIgnoreCase("MemberId")) {
							paymentOnAccountCC.setMemberId(parser.nextText());
						}
						if (name.equalsIgnoreCase("Invoice")) {
							paymentOnAccountCC.setInvoice(parser.nextText());
						}
						if (name.equalsIgnoreCase("TransId")) {
							paymentOnAccountCC.setTransId(parser.nextText());
						}

					}

					break;

				case XmlPullParser.END_TAG:
					String endName = parser.getName();
					if (endName
							.equalsIgnoreCase("Member_ApplyPaymentOnAccountCCResult")) {
						if (paymentOnAccountCC != null) {
							paymentOnAccontCCResponse
									.setMemberCartList(paymentOnAccountCC);
						}
					}

					break;
				}

				eventType = parser.next();
			}

		} catch (XmlPullParserException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return paymentOnAccontCCResponse;
	}

}
