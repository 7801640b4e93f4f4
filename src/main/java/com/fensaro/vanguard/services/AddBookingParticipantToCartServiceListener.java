/*
 * Callbacks for adding a booking participant to a cart: parsed cart info on success, network and
 * request failure texts, and a reply string after clearing.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.AddGroupxBookingToCartInfo;

public interface AddBookingParticipantToCartServiceListener {

    void onBookingParticipantToCartInfoSuccess(AddGroupxBookingToCartInfo classEnrollInfo);

    void onNetworkError(String errorMessage);

    void onBookingParticipantToCartEnrollInfoFailed(String errorMessage);

    void onClearBookingParticipantToCartEnrollInfoSuccess(String string);


}
