/*
 * Contract for registering a groupx cart listener and posting a booking-to-cart request.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface AddGroupxMemberBookingToCartServiceInteractor {

    void addGroupxBookingToCart(RequestInput inputParms);

    void addServiceListener(AddGroupxMemberBookingToCartServiceListener addParticipantServLsner);
}
