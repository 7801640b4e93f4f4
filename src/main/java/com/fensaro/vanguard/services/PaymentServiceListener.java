/*
 * Receives either a parsed PaymentResponse or a bare failure signal from a payment interactor.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.PaymentResponse;

public interface PaymentServiceListener {
    void paymentService(PaymentResponse response);
    void onReponseFailPaymentService();
}
