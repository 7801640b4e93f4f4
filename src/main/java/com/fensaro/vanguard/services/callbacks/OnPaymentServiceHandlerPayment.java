/*
 * Callback pair receiving a payment request's success string or error.
 */
package com.fensaro.vanguard.services.callbacks;

public interface OnPaymentServiceHandlerPayment {

		public void onPaymentSuccess(String success);

		public void onPaymentUnSuccess(String error);
	}
