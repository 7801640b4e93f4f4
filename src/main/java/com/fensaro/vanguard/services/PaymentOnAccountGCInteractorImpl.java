/*
 * Posts an on-account payment request through ICommunicationHelper and turns a successful reply
 * into a PaymentResponse with PaymentOnAccountGCParser for the registered PaymentServiceListener.
 * A failure only triggers onReponseFailPaymentService, with no error details. Since both callbacks
 * use the listener directly, addPaymentInteractorServiceListener must come before any reply.
 */
package com.fensaro.vanguard.services;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.PaymentResponse;
import com.fensaro.vanguard.parser.PaymentOnAccountGCParser;

public class PaymentOnAccountGCInteractorImpl implements PaymentInteractor {

    private final ICommunicationHelper helper;
    /**
     * Holds one listener; a later registration replaces the earlier one.
     */
    private PaymentServiceListener serviceListener;

    public PaymentOnAccountGCInteractorImpl(ICommunicationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void addPaymentInteractorServiceListener(PaymentServiceListener listener) {
        this.serviceListener = listener;
    }

    @Override
    public void requestPaymentInteractor(final RequestInput requestInput) {
        // Each call posts on its own, so replies to overlapping calls reach the same listener in
        // whatever order they arrive.
        this.helper.executePost(requestInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String result) {

                PaymentOnAccountGCParser parser=new PaymentOnAccountGCParser();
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
