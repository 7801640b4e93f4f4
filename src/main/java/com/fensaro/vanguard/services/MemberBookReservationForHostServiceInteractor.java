/*
 * Contract for the host reservation booking call: set the listener, then send the request, and
 * results arrive on that listener.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface MemberBookReservationForHostServiceInteractor {

    public void addServiceListener(MemberBookReservationForHostServiceListener serviceListener);

    public void sendMemberBookReservationForHostRequest(RequestInput requestInput);

}
