/*
 * Adds a booking participant to the cart or clears cart enrollment; listeners use the groupx cart
 * callback type.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface AddBookingParticipantToCartServiceInteractor {

    void addBookingParticipantToCart(RequestInput inputParms);

    void addServiceListener(AddGroupxMemberBookingToCartServiceListener addParticipantServLsner);

    void clearBookingCartEnrollInfoRequest(RequestInput inputParms);
}
