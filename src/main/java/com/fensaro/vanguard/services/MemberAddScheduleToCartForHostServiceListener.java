/*
 * Receives the parsed add-to-cart result, a failure with a code, or a network error;
 * MemberAddScheduleToCartForHostInteractorImpl passes null as the failure code.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.MemberAddScheduleToCartForHost;

public interface MemberAddScheduleToCartForHostServiceListener {

    public void onMemberAddScheduleToCartForHostSuccess(MemberAddScheduleToCartForHost memberAddScheduleToCartForHost);

    public void onMemberAddScheduleToCartForHostFailed(String failureCode);

    public void onNetworkError(String failureCode);
}
