/*
 * Contract for registering a listener and posting an add-program-members-to-cart request whose
 * outcome that listener receives.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface  AddProgramMembersInCartServiceInteractor {
    void addServiceListener(AddProgramMembersInCartServiceListener serviceListener);
    void sendAddProgramMembersInCartRequest(final RequestInput inputRequest);
}
