/*
 * Callback contract that delivers a MemberBookSeriesSalesOnlyServiceForHostResult on success. Its
 * generic onNetworkError has the same signature as in several other interfaces here, so a class
 * implementing more than one of them provides a single shared onNetworkError.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.MemberBookSeriesSalesOnlyServiceForHostResult;

public interface  MemberBookSeriesSalesOnlyServiceForHostView {
    void onResponseFailedInMemberBookSeriesSalesOnlyServiceForHost();
    void showErrorMessageInMemberBookSeriesSalesOnlyServiceForHost(String errorMsg);
    void onMemberBookSeriesSalesOnlyServiceForHostSuccess(MemberBookSeriesSalesOnlyServiceForHostResult memberBookSeriesSalesOnlyServiceForHostResult);
    void onNetworkError();
}
