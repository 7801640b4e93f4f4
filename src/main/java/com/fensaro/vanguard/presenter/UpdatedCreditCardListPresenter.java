package com.fensaro.vanguard.presenter;

/**
 * Requests the updated credit card list for a member, with the card and its holder.
 */
public interface UpdatedCreditCardListPresenter {

    void getUpdatedCreditCardList(String memID, String cardName, String cardNumber,
                                  String cardExpireDate, String ccToken, boolean isMember,
                                  String cardHolderName);
}
