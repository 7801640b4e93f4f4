/*
 * Contract for registering a listener and posting a request that lists class participants.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface AddParticipantClassesServiceInteractor {

    void addServiceListener(AddParticipantClassesServiceListener serviceListener);

    void sendAddParticipantClassesRequest(RequestInput inputParms);
}
