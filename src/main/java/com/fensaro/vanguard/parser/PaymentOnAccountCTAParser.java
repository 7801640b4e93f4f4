/*
 * Turns the XML reply of the apply cart payment on account (CTA) call into a PaymentResponse.
 * parse walks the pull-parser events once. Start tags either raise the error flags, store an error
 * message, create the response or the Payment, or fill Payment fields. The end of the
 * Member_ApplyCartPaymentOnAccountCTAResult element attaches the filled Payment to the response.
 * The method returns whichever PaymentResponse was created last, or null on a fresh instance when
 * no Value or error Message tag appeared.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.Payment;
import com.fensaro.vanguard.dataobjects.transfer.PaymentResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 *  PaymentOnAccountCTAParser --------- Helper class for
 * parsing the apply cart payment on account (CTA) response.
 * 
 */
public class PaymentOnAccountCTAParser {

	/**
	 * The Payment being filled. A new one replaces it at each result start tag, so Status,
	 * MemberId, Invoice and TransId always land on the most recent one.
	 */
	private Payment paymentOnAccountCTA;
	private PaymentResponse paymentResponseCTA;
	/**
	 * Set by an Exception start tag and never cleared, so any later Message tag counts as an error
	 * message. Like the other fields, it is not reset when parse runs again on the same instance.
	 */
	private boolean isException;
	/**
	 * Holds the text of the last IsException tag. Boolean.parseBoolean gives true for "true" or
	 * "TRUE", and false for "1", "yes" or an empty body.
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
						paymentResponseCTA = new PaymentResponse();
						// nextText reads the element's text and leaves the parser on its end tag,
						// so the loop's next() moves past that end tag without the END_TAG case
						// seeing it.
						paymentResponseCTA.setErrorMessage(parser.nextText());
					}
					if (("IsException").equalsIgnoreCase(applyPaymentOnAccountCC)) {
						exceptionValue = Boolean.parseBoolean(parser.nextText());
					}
					// A Message tag with both flags set is handled only once, by the Exception
					// branch above.
					if (exceptionValue && !isException && applyPaymentOnAccountCC.equalsIgnoreCase("Message")) {
						paymentResponseCTA = new PaymentResponse();
						paymentResponseCTA.setErrorMessage(parser.nextText());
					}
					// These branches run after the flag checks above. A Value tag replaces any
					// response built so far, including one that already holds an error message.
					if (applyPaymentOnAccountCC.equalsIgnoreCase("Value")) {
						paymentResponseCTA = new PaymentResponse();
					} else if (applyPaymentOnAccountCC.equalsIgnoreCase("Member_ApplyCartPaymentOnAccountCTAResult")) {
						paymentOnAccountCTA = new Payment();
					} else if (applyPaymentOnAccountCC.equalsIgnoreCase("Status")){
						// Status and the three setters after it need a Payment created by an
						// earlier result start tag.
						paymentOnAccountCTA.setStatus(Boolean.parseBoolean(parser.nextText()));
					}else if (applyPaymentOnAccountCC.equalsIgnoreCase("MemberId")){
						paymentOnAccountCTA.setMemberId(parser.nextText());
					}else if (applyPaymentOnAccountCC.equalsIgnoreCase("Invoice")){
						paymentOnAccountCTA.setInvoice(parser.nextText());
					}else if (applyPaymentOnAccountCC.equalsIgnoreCase("TransId")){
						paymentOnAccountCTA.setTransId(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					String name = parser.getName();
					// No nextText call is made on the result element, so its end tag reaches this
					// case and the filled Payment goes onto the current response.
					if (name.equalsIgnoreCase("Member_ApplyCartPaymentOnAccountCTAResult") && paymentOnAccountCTA != null) {						
						paymentResponseCTA.setMemberCartList(paymentOnAccountCTA);
					} 
					break;
				}
				tag = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Malformed XML or a read error ends the loop early, and whatever response was built
			// up to that point is still returned.
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return paymentResponseCTA;
	}
}
