/*
 * Callback contract for adding a Groupx booking to the cart. Success delivers an
 * AddGroupxBookingToCartInfo, and a failed response, error text, non-eligibility text and network
 * errors each have their own method.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.AddGroupxBookingToCartInfo;

public interface AddGroupxBookingtoCartView {

    void onAddGroupxBookingtoCartSuccess(AddGroupxBookingToCartInfo addGroupxBookingToCartInfo);
    void onResponseFailedGroupxBookingtoCart();
    void showErrorMessageGroupxBookReservation(String errorMsg);
    void showNonEligibilityMessage(String msg);
    void onNetworkErrorGroupxBookReservation();
}
