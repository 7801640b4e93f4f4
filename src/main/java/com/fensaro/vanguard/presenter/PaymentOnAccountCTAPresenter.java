package com.fensaro.vanguard.presenter;

/** Contract between view and presenter */
public interface PaymentOnAccountCTAPresenter {
    /**
     * Charge-to-account payment with an amount and a donation value.
     */
    void getPaymentOnAccountCTAPresenter(String amountCTA,String donationCTA);
}
