/*
 * Callbacks for a groupx booking-to-cart request: parsed cart info, network error text, or failure
 * text.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.AddGroupxBookingToCartInfo;

public interface AddGroupxMemberBookingToCartServiceListener {

    void onGroupxBookingToCartInfoSuccess(AddGroupxBookingToCartInfo classEnrollInfo);

    void onNetworkError(String errorMessage);

    void onGroupxBookingCartEnrollInfoFailed(String errorMessage);
}
