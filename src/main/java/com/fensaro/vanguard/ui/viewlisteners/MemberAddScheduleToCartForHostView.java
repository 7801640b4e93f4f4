/*
 * Callback contract that delivers a MemberAddScheduleToCartForHost result on success, with
 * error-text, failed-response and network-error methods whose names all end in
 * AddScheduleToCartForHost.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.MemberAddScheduleToCartForHost;

public interface MemberAddScheduleToCartForHostView {
    void showErrorMessageAddScheduleToCartForHost(String errorMsg);
    void onAddScheduleToCartForHostSuccess(MemberAddScheduleToCartForHost memberAddScheduleToCartForHostResult);
    void onResFailAddScheduleToCartForHost();
    void onNetworkErrorAddScheduleToCartForHost();
}
