/*
 * Contract for registering a booking-participant listener and posting its request.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface AddBookingParticipantServiceInteractor {

    void addServiceListener(AddBookingParticipantServiceListener serviceListener);

    void sendParameters(RequestInput inputParms);
}
