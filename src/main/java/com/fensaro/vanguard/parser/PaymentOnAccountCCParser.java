/*
 * Reads a payment result into a PaymentResponse, with the Payment details attached when the result
 * element closes. The response is created at an error Message or at a Value tag, and is replaced
 * each time another such tag appears. Only the two checked parser exceptions are caught. The
 * response is returned as built, or null if neither tag appeared.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.Payment;
import com.fensaro.vanguard.dataobjects.transfer.PaymentResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PaymentOnAccountCCParser {
	private Payment paymentOnAccountCC;
	private PaymentResponse paymentOnAccontCCResponse;
	private boolean isException;
	private boolean exceptionValue;

	public PaymentResponse parse(String xml) {
		try {
			final XmlPullParser xp = ParserUtils.newPullParser(xml);
			int eventType = xp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					final String applyPaymentOnAccountCC = xp.getName();

					// isException stays set once Exception is seen, so each later Message starts a
					// new response that holds only that error text.
					if (applyPaymentOnAccountCC.equalsIgnoreCase("Exception")) {
						isException = true;
					}

					if (isException && applyPaymentOnAccountCC.equalsIgnoreCase("Message")) {
						paymentOnAccontCCResponse = new PaymentResponse();
						paymentOnAccontCCResponse.setErrorMessage(xp.nextText());
					}

					if (applyPaymentOnAccountCC.equalsIgnoreCase("IsException")) {
						exceptionValue = Boolean.parseBoolean(xp.nextText());
					}

					// This check is skipped when the Exception check above has already read the
					// Message, so its text is read only once.
					if (exceptionValue && !isException && applyPaymentOnAccountCC.equalsIgnoreCase("Message")) {
						paymentOnAccontCCResponse = new PaymentResponse();
						paymentOnAccontCCResponse.setErrorMessage(xp.nextText());
					}

					else if (applyPaymentOnAccountCC.equalsIgnoreCase("Value")) {
						// Creating a response here drops any response built from an earlier
						// Message when a Value tag follows it.
						paymentOnAccontCCResponse = new PaymentResponse();
					}

					else if (applyPaymentOnAccountCC.equalsIgnoreCase("Member_ApplyCartPaymentOnAccountCCResult")) {
						paymentOnAccountCC = new Payment();

					} else if (applyPaymentOnAccountCC.equalsIgnoreCase("Status")) {
						paymentOnAccountCC.setStatus(Boolean.parseBoolean(xp.nextText()));

					} else if (applyPaymentOnAccountCC.equalsIgnoreCase("MemberId")) {
						paymentOnAccountCC.setMemberId(xp.nextText());

					} else if (applyPaymentOnAccountCC.equalsIgnoreCase("Invoice")) {
						paymentOnAccountCC.setInvoice(xp.nextText());

					} else if (applyPaymentOnAccountCC.equalsIgnoreCase("TransId")) {
						paymentOnAccountCC.setTransId(xp.nextText());

					}
					break;

				case XmlPullParser.END_TAG:
					final String name = xp.getName();

					// The response must already exist from an earlier Value or Message tag. The
					// Payment is linked only here, after its child tags have filled it.
					if (name.equalsIgnoreCase("Member_ApplyCartPaymentOnAccountCCResult") && paymentOnAccountCC != null) {
						paymentOnAccontCCResponse.setMemberCartList(paymentOnAccountCC);
					}
					break;
				}
				eventType = xp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return paymentOnAccontCCResponse;
	}
}
