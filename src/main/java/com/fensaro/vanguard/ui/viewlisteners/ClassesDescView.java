/*
 * Callback contract that delivers class description text, a clear-cart message, error text, failed
 * responses or network errors.
 */
package com.fensaro.vanguard.ui.viewlisteners;

public interface ClassesDescView {
    void showErrorMessage(String errorMsg);
    void onNetworkError();
    void onDescSuccess(String classesDesc);
    void onResponseFailed();
    void onClearCartSuccess(String msg);
}
