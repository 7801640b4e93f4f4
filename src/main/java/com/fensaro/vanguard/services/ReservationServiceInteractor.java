/*
 * Request side of cancellations. There is one send method per cancellation kind, and each is
 * answered through the ReservationServiceListener registered with addServiceListener.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface ReservationServiceInteractor
{
    public void sendCancelRequest(RequestInput input);

    public void sendClassCancelRequest(RequestInput input);

    public void sendScheduleCancelRequest(RequestInput input);

    public void addServiceListener(ReservationServiceListener serviceListener);
}
