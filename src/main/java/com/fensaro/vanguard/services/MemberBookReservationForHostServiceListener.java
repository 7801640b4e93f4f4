/*
 * Receives the parsed booking result, a failure code, or a network error;
 * MemberBookReservationForHostInteractorImpl passes null as the code.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.MemberBookReservationForHost;

public interface MemberBookReservationForHostServiceListener {
    public void onMemberBookReservationForHostSuccess(MemberBookReservationForHost schedule);

    public void onMemberBookReservationForHostFailed(String failureCode);

    public void onNetworkError(String failureCode);
}
