/*
 * Delivers site hour details as a JSONArray, or a failure code.
 */
package com.fensaro.vanguard.services;

import org.json.JSONArray;

public interface OnSiteHoursServiceHandler {
    void onSiteHourDetailsSuccess(JSONArray response);
    void onSiteHourDetailsFailure(String failureCode);
}
