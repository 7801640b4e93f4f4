/*
 * Receives app-version results; success may throw JSONException, which the caller catches.
 */
package com.fensaro.vanguard.whitelabel;

import org.json.JSONException;

public interface OnGetAppVersionServiceHandler {

	public void onGetAppVersionSuccess(String response) throws JSONException;

	public void onGetAppVersionFailure(String error);
}
