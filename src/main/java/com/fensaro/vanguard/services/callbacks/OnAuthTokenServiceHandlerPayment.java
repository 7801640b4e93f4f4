/*
 * Callback pair receiving an auth-token request's success string or error.
 */
package com.fensaro.vanguard.services.callbacks;

public interface OnAuthTokenServiceHandlerPayment {

		public void onAuthTokenSuccess(String success);

		public void onAuthTokenUnSuccess(String error);
	}
