/*
 * Builds a PaymentResponse from the XML reply of the apply cart payment on account (GC) call. One
 * forward pass over the pull-parser events sets the error flags, creates the response at a Value
 * tag and the Payment at the Member_ApplyCartPaymentOnAccountGCResult tag, then copies the Status,
 * MemberId, Invoice and TransId text into that Payment. When the result element closes, the
 * Payment is handed to the response through setMemberCartList, and the last response created is
 * returned.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.Payment;
import com.fensaro.vanguard.dataobjects.transfer.PaymentResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 *  PaymentOnAccountGCParser --------- Helper class for
 * parsing the apply cart payment on account (GC) response.
 * 
 */
public class PaymentOnAccountGCParser {

	/**
	 * Replaced by a fresh Payment at every GC result start tag, and filled by the field tags that
	 * follow it.
	 */
	private Payment paymentOnAccountGC;
	private PaymentResponse paymentResponseGC;
	/**
	 * Turns true at the first Exception start tag and stays true for the rest of this and any
	 * later parse call on the instance.
	 */
	private boolean isException;
	/**
	 * The parsed IsException text. For example, "True" yields true and "false" or "" yields false.
	 */
	private boolean exceptionValue;

	/**
	 * parse() ---- Parser method to parse string response
	 */

	public PaymentResponse parse(String xmlResponse) {
		try {
			final XmlPullParser parser = ParserUtils.newPullParser(xmlResponse);
			int tag = parser.getEventType();

			while (tag != XmlPullParser.END_DOCUMENT) {
				switch (tag) {
				case XmlPullParser.START_TAG:
					String applyPaymentOnAccountCC = parser.getName();
					if (applyPaymentOnAccountCC.equalsIgnoreCase("Exception")) {
						isException = true;
					}
					if (isException && applyPaymentOnAccountCC.equalsIgnoreCase("Message")) {
						paymentResponseGC = new PaymentResponse();
						// The Message text is consumed here, so the parser sits on the Message end
						// tag when the remaining checks for this start tag run; none of them match
						// "Message".
						paymentResponseGC.setErrorMessage(parser.nextText());
					}
					if (("IsException").equalsIgnoreCase(applyPaymentOnAccountCC)) {
						exceptionValue = Boolean.parseBoolean(parser.nextText());
					}
					// When both flags are true, only the branch above reads the Message text.
					if (exceptionValue && !isException && applyPaymentOnAccountCC.equalsIgnoreCase("Message")) {
						paymentResponseGC = new PaymentResponse();
						paymentResponseGC.setErrorMessage(parser.nextText());
					}
					// This chain is tested even after a flag branch has run, but for those tag
					// names nothing here matches. A later Value tag discards an earlier error
					// response.
					if (applyPaymentOnAccountCC.equalsIgnoreCase("Value")) {
						paymentResponseGC = new PaymentResponse();
					} else if (applyPaymentOnAccountCC.equalsIgnoreCase("Member_ApplyCartPaymentOnAccountGCResult")) {
						paymentOnAccountGC = new Payment();
					} else if (applyPaymentOnAccountCC.equalsIgnoreCase("Status")){
						// Assumes the result start tag has already created paymentOnAccountGC.
						paymentOnAccountGC.setStatus(Boolean.parseBoolean(parser.nextText()));
					}else if (applyPaymentOnAccountCC.equalsIgnoreCase("MemberId")){
						paymentOnAccountGC.setMemberId(parser.nextText());
					}else if (applyPaymentOnAccountCC.equalsIgnoreCase("Invoice")){
						paymentOnAccountGC.setInvoice(parser.nextText());
					}else if (applyPaymentOnAccountCC.equalsIgnoreCase("TransId")){
						paymentOnAccountGC.setTransId(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					String name = parser.getName();
					// Only the result element, which is read without nextText, ends here. The
					// Payment is attached to the response created most recently.
					if (name.equalsIgnoreCase("Member_ApplyCartPaymentOnAccountGCResult") && paymentOnAccountGC != null) {
						paymentResponseGC.setMemberCartList(paymentOnAccountGC);
					} 
					break;
				}
				tag = parser.next();
			}
		} catch (XmlPullParserException e) {
			// The stack trace is printed and parsing stops. The partly built response is returned
			// as it stands.
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return paymentResponseGC;
	}
}
