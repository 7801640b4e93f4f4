/*
 * Parses the XML reply of a cancel-schedule payment on account call into a PaymentResponse. The
 * type given to the constructor picks which of three result elements counts as the payment record.
 * For each start tag, one branch of an if-else chain runs: it raises error flags, stores an error
 * message, creates the response or the Payment, or fills a Payment field. When the chosen result
 * element closes, the Payment is attached to the response. The last response created is returned.
 */
package com.fensaro.vanguard.parser;

import com.fensaro.vanguard.dataobjects.transfer.Payment;
import com.fensaro.vanguard.dataobjects.transfer.PaymentResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 *  PaymentParser --------- Helper class for
 * parsing the cancel schedule payment on account responses.
 * 
 */
public class PaymentParser {

	private Payment payment;
	private PaymentResponse paymentResponse;
	private boolean isException;
	private boolean exceptionValue;
	/**
	 * Matched case-sensitively against PaymentCancelScheduleCTA, PaymentCancelScheduleGC and
	 * PaymentCancelScheduleCC. Any other value leaves compValue null, so no Payment is created or
	 * attached.
	 */
	private final String type;
	private String compValue;

	public PaymentParser(String type) {
		this.type = type;
	}
	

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
					// compValue is recomputed at every start tag from the unchanging type. For
					// example, type PaymentCancelScheduleGC gives
					// Schedule_ApplyCancelPaymentOnAccountGCResult.
					if(type.equals("PaymentCancelScheduleCTA")){
						compValue = "Schedule_ApplyCancelPaymentOnAccountCTAResult";
					}else if(type.equals("PaymentCancelScheduleGC")){
						compValue = "Schedule_ApplyCancelPaymentOnAccountGCResult";
					}else if(type.equals("PaymentCancelScheduleCC")){
						compValue = "Schedule_ApplyCancelPaymentOnAccountCCResult";
					}
					
					// Only the first matching branch runs for each tag. So once an Exception tag
					// has been seen, a Message tag is read once, by the isException branch, even
					// if IsException was also true.
					if (applyPaymentOnAccountCC.equalsIgnoreCase("Exception")) {
						isException = true;
					}
					else if (isException && applyPaymentOnAccountCC.equalsIgnoreCase("Message")) {
						paymentResponse = new PaymentResponse();
						paymentResponse.setErrorMessage(parser.nextText());
					}
					else if (("IsException").equalsIgnoreCase(applyPaymentOnAccountCC)) {
						exceptionValue = Boolean.parseBoolean(parser.nextText());
					}
					else if (exceptionValue && applyPaymentOnAccountCC.equalsIgnoreCase("Message")) {
						paymentResponse = new PaymentResponse();
						paymentResponse.setErrorMessage(parser.nextText());
					}
					else if (applyPaymentOnAccountCC.equalsIgnoreCase("Value")) {
						paymentResponse = new PaymentResponse();
					}
					else if (applyPaymentOnAccountCC.equalsIgnoreCase(compValue)) {
						payment = new Payment();
					}
					else if (checkNullObj() && applyPaymentOnAccountCC.equalsIgnoreCase("Status")){
						payment.setStatus(Boolean.parseBoolean(parser.nextText()));
					}
					else if (checkNullObj() && applyPaymentOnAccountCC.equalsIgnoreCase("MemberId")){
						payment.setMemberId(parser.nextText());
					}
					else if (checkNullObj() && applyPaymentOnAccountCC.equalsIgnoreCase("Invoice")){
						payment.setInvoice(parser.nextText());
					}
					else if (checkNullObj() && applyPaymentOnAccountCC.equalsIgnoreCase("TransId")){
						payment.setTransId(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					final String name = parser.getName();
					// The result element is read without nextText, so its end tag reaches this
					// case. The Payment is then attached to the most recently created response.
					if (name.equalsIgnoreCase(compValue) && checkNullObj()) {						
						paymentResponse.setMemberCartList(payment);
					} 
					break;
				}
				tag = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return paymentResponse;
	}
	
	/**
	 * True once a result start tag has created a Payment. Nothing in parse sets payment back to
	 * null.
	 */
	private boolean checkNullObj() {
		return payment != null;
	}
}
