/*
 * Callback contract that delivers a GetServiceSetupResponse on success, and otherwise an error
 * message string or a network error.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.GetServiceSetupResponse;

public interface GetServiceSetupView {
    void showErrorMessageGetServiceSetup(String errorMsg);
    void onNetworkErrorGetServiceSetup();
    void onGetServiceSetupSuccess(GetServiceSetupResponse getServiceSetupResponse);
}
