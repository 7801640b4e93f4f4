/*
 * Submits a payment-on-account request through the shared communication helper and routes the
 * outcome to a PaymentServiceListener. The listener registered through
 * addPaymentInteractorServiceListener is read inside the asynchronous callbacks. It must therefore
 * be set before the response to requestPaymentInteractor comes back, and only the most recent
 * registration is kept.
 */
package com.fensaro.vanguard.services;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.MakePaymentOnAccountCCParser;

public class MakePaymentOnAccountCCInteractorImpl implements PaymentInteractor {
    private final ICommunicationHelper helper;
    private PaymentServiceListener serviceListener;

    public MakePaymentOnAccountCCInteractorImpl(ICommunicationHelper communicationHelper) {
        this.helper = communicationHelper;
    }

    @Override
    public void addPaymentInteractorServiceListener(PaymentServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void requestPaymentInteractor(RequestInput requestInput) {
        helper.executePost(requestInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String pResult) {
                // Despite its variable name, this is a MakePaymentOnAccountCCParser, and a new
                // instance parses each response.
                MakePaymentOnAccountCCParser authMemberParser = new MakePaymentOnAccountCCParser();
                serviceListener
                        .paymentService(authMemberParser.parse(pResult));

            }

            @Override
            public void onResponseFailure(VolleyError pError) {
                // No error detail reaches the listener; only the fact of failure.
                serviceListener.onReponseFailPaymentService();
            }
        });
    }
}
