/*
 * Callbacks for a payment outcome: success with a PaymentResponse, a bare failure, a network
 * error, or a message to show.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.PaymentResponse;

public interface PaymentView {
    public void onPaymentSuccess(PaymentResponse paymentResponse);
    public void onPaymentFail();
    public void onPaymentNetworkError();
    public void showPaymentErrorMessage(String message);
}
