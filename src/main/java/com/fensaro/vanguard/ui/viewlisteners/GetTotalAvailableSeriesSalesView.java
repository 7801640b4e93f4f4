/*
 * Callback contract that reuses GetServiceSetupView's method names, but its success method takes a
 * GetTotalAvailableSeriesSales. A class implementing both therefore shares one error method and
 * one network-error method, while the two success methods overload by parameter type.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.GetTotalAvailableSeriesSales;

public interface GetTotalAvailableSeriesSalesView {
    void showErrorMessageGetServiceSetup(String errorMsg);
    void onNetworkErrorGetServiceSetup();
    void onGetServiceSetupSuccess(GetTotalAvailableSeriesSales getServiceSetupResponse);

}
