/*
 * Callback contract in which getDescriptionText receives text rather than returning it. Errors
 * arrive as text or network errors.
 */
package com.fensaro.vanguard.ui.viewlisteners;

public interface DescriptionView {
    void getDescriptionText(String msg);
    void showDescriptionErrorMsg(String errorMsg);
    void onNetworkError();
}
