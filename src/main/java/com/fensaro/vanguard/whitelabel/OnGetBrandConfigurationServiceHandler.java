/*
 * Receives brand-configuration results as raw JSON or error text; success may throw JSONException.
 */
package com.fensaro.vanguard.whitelabel;

import org.json.JSONException;

public interface OnGetBrandConfigurationServiceHandler {

	public void onGetBrandConfigurationSuccess(String response) throws JSONException;

	public void onGetBrandConfigurationUnSuccess(String error);
}
