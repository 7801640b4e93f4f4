package com.fensaro.vanguard.presenter;

/**
 * Gift card payment with the card number, an amount and a donation.
 */
public interface PaymentOnAccountGCPresenter {
    void getPaymentOnAccountGCPresenter(String giftCardNoGC,String amountGC,String donationGC);
}
