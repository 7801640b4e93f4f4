/*
 * Callbacks for AuthTokenServiceHandlerDynamicWL; each request kind reports through its own
 * success and failure pair, using strings.
 */
package com.fensaro.vanguard.whitelabel;

public interface OnAuthTokenServiceHandlerDynamicWL {

    public void onAuthTokenSuccess(String response);

    public void onAuthTokenUnSuccess(String error);
    public void onVersionAuthTokenSuccess(String response);

    public void onVersionAuthTokenUnSuccess(String error);
}
