package com.fensaro.vanguard.ui.viewlisteners;

/**
 * The same four callbacks as SliderView, with success delivering one String named encodeImage.
 */
public interface TryUsView {
    public void onNetworkError();
    public void showErrorMessage(String message);
    public void onSuccess(String encodeImage);
    public void onResponseFailed();
}
