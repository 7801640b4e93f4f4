/*
 * Callback contract that delivers a GetSiteBySiteID on success, with separate error-text,
 * failed-response and network-error methods.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.GetSiteBySiteID;

public interface GetSiteBySiteIdView {
    void showErrorMessageSiteBySiteId(String errorMsg);
    void onNetworkErrorSiteBySiteId();
    void onSuccessSiteBySiteId(GetSiteBySiteID getSiteInfoBySiteId);
    void onResponseFailedSiteBySiteId();
}
