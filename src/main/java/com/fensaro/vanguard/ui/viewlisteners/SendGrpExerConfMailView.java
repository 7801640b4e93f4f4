/*
 * Callbacks for a mail-sending request: success passes a message string; otherwise failure,
 * network error or error text.
 */
package com.fensaro.vanguard.ui.viewlisteners;

public interface SendGrpExerConfMailView {
    public void onSendGrpExcMailSuccess(String message);
    public void onResponseFailed();
    public void onNetworkError();
    public void showErrorMessage(String message);
}
