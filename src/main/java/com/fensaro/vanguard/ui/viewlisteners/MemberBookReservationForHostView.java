/*
 * Callback contract that delivers a MemberBookReservationForHost result on success, with separate
 * error-text, failed-response and network-error methods named for this booking.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.MemberBookReservationForHost;

public interface MemberBookReservationForHostView {
    void showErrorMessageBookReservationForHost(String errorMsg);
    void onBookReservationForHostSuccess(MemberBookReservationForHost memberBookReservationForHostResult);
    void onResFailBookReservationForHost();
    void onNetworkErrorBookReservationForHost();
}
