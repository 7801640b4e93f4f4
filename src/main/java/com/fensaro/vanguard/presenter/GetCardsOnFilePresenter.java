/*
 * Request for the payment cards stored for a member, keyed by member id.
 */
package com.fensaro.vanguard.presenter;

public interface GetCardsOnFilePresenter {

    void getCreditCardInfoPresenter(String memberID);
}
