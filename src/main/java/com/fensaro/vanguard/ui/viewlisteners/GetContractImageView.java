/*
 * Callback contract that delivers a GetContractImage on success, with separate error-text,
 * failed-response and network-error methods named for contract images.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.GetContractImage;

public interface GetContractImageView {
    void onNetworkErrorContractImage();
    void showErrorMessageContractImage(String errorMsg);
    void onSuccessContractImage(GetContractImage contractImage);
    void onResponseFailedContractImage();
}
