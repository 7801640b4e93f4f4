/*
 * Posts a payment request through ICommunicationHelper and parses a successful reply with a
 * PaymentParser built from the caller's type string. The resulting PaymentResponse goes to the
 * registered PaymentServiceListener. A failure is reported through onReponseFailPaymentService
 * without the error. Register the listener before requesting, because both callbacks call it
 * directly.
 */
package com.fensaro.vanguard.services;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.PaymentResponse;
import com.fensaro.vanguard.parser.PaymentParser;

public class PaymentInteractorImpl implements PaymentNewInteractor {

    private final ICommunicationHelper helper;
    /**
     * Only one listener is kept; registering again replaces it.
     */
    private PaymentServiceListener serviceListener;

    public PaymentInteractorImpl(ICommunicationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void addPaymentInteractorServiceListener(PaymentServiceListener listener) {
        this.serviceListener = listener;
    }

    @Override
    public void requestPaymentInteractor(final RequestInput requestInput, final String type) {
        this.helper.executePost(requestInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String result) {

                PaymentParser parser=new PaymentParser(type);
                PaymentResponse response=parser.parse(result);
                serviceListener.paymentService(response);

            }

            @Override
            public void onResponseFailure(VolleyError error) {

                serviceListener.onReponseFailPaymentService();
            }
        });
    }
}
