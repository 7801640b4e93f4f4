/*
 * Callback contract reporting an error text, a network error, a plain success or a failed
 * response.
 */
package com.fensaro.vanguard.ui.viewlisteners;

public interface APIAuthView {

    void showErrorMessage(String errorMsg);

    void onNetworkError();
    void onSuccess();
    void onReponseFailure();


}
