/*
 * Callback pair for device registration: response text on success, error message on failure.
 */
package com.fensaro.vanguard.notification;

public interface OnDeviceRegistrationServiceHandler {
	void onDeviceRegistrationSuccess(String response);

	void onDeviceRegistrationFailure(String errormsg);
}
