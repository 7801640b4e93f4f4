package com.fensaro.vanguard.presenter;

/** Contract between view and presenter */
public interface PaymentOnAccountCCPresenter {
    /**
     * Card-on-file payment request: the card details, the amount and the transaction token from
     * the card-on-file call. account "MakePayment" pays on account; any other value pays the cart.
     */
    void getApplyCartPaymentOnAccountCCPresenter(String cardNo, String cardExpiration, String address, String zip, String amount, String resToken, String refNo, String cardType, String invoiceNumber, String account, String cardHolderName);
}
