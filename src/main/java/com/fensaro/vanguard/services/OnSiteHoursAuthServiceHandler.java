/*
 * Success and failure callbacks for a push token call.
 */
package com.fensaro.vanguard.services;

public interface OnSiteHoursAuthServiceHandler {
    void onPushTokenSuccess(String pParam);
    void onPushTokenFailure(String failureCode);
}
