package com.fensaro.vanguard.presenter;

/**
 * Gift card payment with an amount, a donation and the tag numbers.
 */
public interface PaymentOnAccountGCPresenter {
    void getPaymentOnAccountGCPresenter(String amountGC,String donationGC,String tagNosGC);
}
