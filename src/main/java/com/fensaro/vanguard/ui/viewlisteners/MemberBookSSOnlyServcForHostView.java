/*
 * Callback contract that delivers a MemberBookSeriesSalesOnlyServiceForHostResult on success. It
 * takes the same result type as MemberBookSeriesSalesOnlyServiceForHostView but uses distinct
 * method names, so the two do not merge.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.MemberBookSeriesSalesOnlyServiceForHostResult;

public interface MemberBookSSOnlyServcForHostView {
    void showErrorMessageBookSSOnlyServcForHost(String errorMsg);
    void onBookSSOnlyServcForHostSuccess(MemberBookSeriesSalesOnlyServiceForHostResult memberBookSeriesSalesOnlyServiceForHostResult);
    void onResFailBookSSOnlyServcForHost();
    void onNetworkErrorBookSSOnlyServcForHost();
}
