/*
 * Outcome callbacks for the series sales-only host booking: a parsed result object on success, a
 * failure that carries no code, or a network error that carries a code.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.MemberBookSeriesSalesOnlyServiceForHostResult;

public interface MemberBookSeriesSalesOnlyServiceForHostServiceListener {

    void onMemberBookSeriesSalesOnlyServiceForHostSuccess
            (MemberBookSeriesSalesOnlyServiceForHostResult memberBookSeriesSalesOnlyServiceForHost);

    void onMemberBookSeriesSalesOnlyServiceForHostFailed();

    void onNetworkError(String failureCode);
}
