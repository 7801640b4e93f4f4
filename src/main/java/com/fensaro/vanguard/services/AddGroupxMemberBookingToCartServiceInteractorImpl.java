/*
 * Posts a groupx booking-to-cart request and sends either the parsed cart info or a failure to the
 * single registered listener. A new parser turns each successful reply into an
 * AddGroupxBookingToCartInfo.
 */
package com.fensaro.vanguard.services;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.AddGroupxBookingToCartParser;

public class AddGroupxMemberBookingToCartServiceInteractorImpl implements AddGroupxMemberBookingToCartServiceInteractor {

    private final ICommunicationHelper communicationHelper;
    /**
     * Set by addServiceListener; it must be present before a reply arrives, because both callbacks
     * use it.
     */
    private AddGroupxMemberBookingToCartServiceListener serviceListener;

    public AddGroupxMemberBookingToCartServiceInteractorImpl(ICommunicationHelper communicationHelper) {

        this.communicationHelper = communicationHelper;
    }

    @Override
    public void addServiceListener(AddGroupxMemberBookingToCartServiceListener addParticipantServLsner) {

        this.serviceListener = addParticipantServLsner;
    }

    @Override
    public void addGroupxBookingToCart(RequestInput inputParms) {

        communicationHelper.executePost(inputParms, new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {

                // A new parser is created for each reply, so no parse state carries over between
                // requests.
                serviceListener.onGroupxBookingToCartInfoSuccess(new AddGroupxBookingToCartParser().parse(response));
            }

            @Override
            public void onResponseFailure(VolleyError volleyError) {
                // Failure passes a null message, and onNetworkError is not called from this class.
                serviceListener.onGroupxBookingCartEnrollInfoFailed(null);

            }
        });

    }
}
