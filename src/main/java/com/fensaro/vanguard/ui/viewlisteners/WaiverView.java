package com.fensaro.vanguard.ui.viewlisteners;

/**
 * Callbacks for waiver text as a plain String, or a network error or message.
 */
public interface WaiverView {
    public void onNetworkError();
    public void showWaiverErrorMessage(String message);
    public void getWaiverText(String waiverText);
}
