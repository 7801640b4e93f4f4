/*
 * Receives the token request outcome: the access token on success, or an error message.
 */
package com.fensaro.vanguard.notification;

public interface OnPushAuthTokenServiceHandler {
	void onPushTokenSuccess(String response);

	void onPushTokenFailure(String errormsg);
}
