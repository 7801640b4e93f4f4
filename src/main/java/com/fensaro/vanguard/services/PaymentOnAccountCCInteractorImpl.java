/*
 * Posts an on-account payment request through ICommunicationHelper and parses a successful reply
 * with PaymentOnAccountCCParser. The resulting PaymentResponse goes to the registered
 * PaymentServiceListener. A failure reaches the listener through onReponseFailPaymentService, and
 * the error itself is dropped. Register the listener before any reply arrives, since both
 * callbacks use it without a check.
 */
package com.fensaro.vanguard.services;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.PaymentResponse;
import com.fensaro.vanguard.parser.PaymentOnAccountCCParser;

public class PaymentOnAccountCCInteractorImpl implements PaymentInteractor {

    private final ICommunicationHelper helper;
    /**
     * Holds one listener; a later registration replaces the earlier one.
     */
    private PaymentServiceListener serviceListener;

    public PaymentOnAccountCCInteractorImpl(ICommunicationHelper helper) {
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

                PaymentOnAccountCCParser parser=new PaymentOnAccountCCParser();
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
