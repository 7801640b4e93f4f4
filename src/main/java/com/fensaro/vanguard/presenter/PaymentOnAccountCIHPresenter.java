/*
 * Declares one payment call taking nine strings, matched by position, from the CVV through the
 * account mode.
 */
package com.fensaro.vanguard.presenter;

/** Contract between view and presenter */
public interface PaymentOnAccountCIHPresenter {
    void getApplyCartPaymentOnAccountCCIHPresenter(String cvv, String cardExpirationDt, String cardNumer,String amount,String paytmentType,String cardHolderName,String tranToken2,String invoiceNumber,String account);
}
