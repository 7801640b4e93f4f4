/*
 * Callbacks for an image request whose success delivers one String parameter named EncodedImage.
 */
package com.fensaro.vanguard.ui.viewlisteners;

public interface SliderView {
    public void onNetworkError();
    public void showErrorMessage(String message);
    public void onSuccess(String EncodedImage);
    public void onResponseFailed();
}
