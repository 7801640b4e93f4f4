/*
 * Callback contract for error text, network errors, a failed response, or a success that carries
 * one string.
 */
package com.fensaro.vanguard.ui.viewlisteners;

public interface CampView {

    void showErrorMessage(String errorMsg);

    void onNetworkError();

    void onSuccess(String error);

    void onReponseFailure();

}
