/*
 * Callback contract that delivers a GetCompanyInfo on success, and otherwise an error message
 * string or a network error.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.GetCompanyInfo;

public interface GetCompanyInfoView {
    void showErrorMessageCompanyInfo(String errorMsg);
    void onCompanyInfoSuccess(GetCompanyInfo getCompanyInfoResult);
    void onNetworkErrorCompanyInfo();
}
