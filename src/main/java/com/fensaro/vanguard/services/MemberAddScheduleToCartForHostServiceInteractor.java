/*
 * Contract for the add-schedule-to-cart-for-host call: register a listener first, then send the
 * request, whose result goes to that listener.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface MemberAddScheduleToCartForHostServiceInteractor {

    public void addServiceListener(MemberAddScheduleToCartForHostServiceListener serviceListener);

    public void sendMemberAddScheduleToCartForHostRequest(RequestInput requestInput);

}
