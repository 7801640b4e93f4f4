/*
 * Receives DeviceRegistrationServiceHandler's outcome: the response JSON as text, or the error
 * text.
 */
package com.fensaro.vanguard.notification;

public interface OnPushNotificationHandler {
	void onPushNotificationRegisterSuccess(String response);

	void onPushNotificationRegisterFailure(String errormsg);
}
