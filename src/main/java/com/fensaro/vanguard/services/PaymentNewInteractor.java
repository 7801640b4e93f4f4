/*
 * Like PaymentInteractor, but each request also carries a type string for the response parser.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface PaymentNewInteractor {
    void addPaymentInteractorServiceListener(PaymentServiceListener listener);
    void requestPaymentInteractor(RequestInput requestInput, String type);

}
