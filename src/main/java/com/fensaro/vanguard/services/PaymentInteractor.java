/*
 * Contract for posting a payment request and reporting its result to a registered listener.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface PaymentInteractor {
    void addPaymentInteractorServiceListener(PaymentServiceListener listener);
    void requestPaymentInteractor(RequestInput requestInput);
}
