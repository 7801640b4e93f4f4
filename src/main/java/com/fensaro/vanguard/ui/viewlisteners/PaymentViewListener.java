/*
 * Payment callbacks like PaymentView's but without onPaymentFail. The outcome arrives as success,
 * network error or message.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.PaymentResponse;

public interface PaymentViewListener {
    public void onPaymentSuccess(PaymentResponse paymentResponse);
    public void onPaymentNetworkError();
    public void showPaymentErrorMessage(String message);
}
