/*
 * Posts the add-service-and-SS-to-cart request and forwards the outcome to its listener. No parser
 * runs here: the raw response string reaches onMemberAddServiceAndSSToCartSuccess unchanged, so
 * interpreting it is left to the listener. The listener must be registered before the reply
 * arrives, and a failure reports a null code.
 */
package com.fensaro.vanguard.services;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;

public class MemberAddServiceAndSSToCartInteractorImpl implements MemberAddServiceAndSSToCartServiceInteractor {
    private final ICommunicationHelper communicationHelper;
    private MemberAddServiceAndSSToCartServiceListener serviceListener;

    public MemberAddServiceAndSSToCartInteractorImpl(ICommunicationHelper communicationHelper) {
        this.communicationHelper = communicationHelper;
    }

    @Override
    public void addServiceListener(MemberAddServiceAndSSToCartServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void sendMemberAddServiceAndSSToCartRequest(RequestInput requestInput) {

        communicationHelper.executePost(requestInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {
                // The raw body is passed through as it is, so the listener does its own parsing.
                serviceListener.onMemberAddServiceAndSSToCartSuccess(response);
            }

            @Override
            public void onResponseFailure(VolleyError pError) {
                // The VolleyError is dropped in favour of a null code.
                serviceListener.onMemberAddServiceAndSSToCartFailed(null);
            }
        });
    }
}
