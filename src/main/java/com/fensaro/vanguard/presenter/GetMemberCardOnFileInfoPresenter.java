package com.fensaro.vanguard.presenter;

/**
 * Declares the request for a member's stored card details, with a guest flag.
 */
public interface GetMemberCardOnFileInfoPresenter {
    void getCreditCardDetailsPresenter(String memberID, String isGuest);
}
