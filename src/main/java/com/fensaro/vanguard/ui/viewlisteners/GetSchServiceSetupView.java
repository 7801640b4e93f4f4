/*
 * Callback contract that delivers a GetSchServiceSetupResponse on success, or an error text. It
 * declares no network-error callback.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.GetSchServiceSetupResponse;

public interface GetSchServiceSetupView {
    void showErrorMessageGetSchServiceSetup(String errorMsg);
    void onGetSchServiceSetupSuccess(GetSchServiceSetupResponse getSchServiceSetupResponse);

}
