/*
 * Posts a request that adds a member's program to the cart with validation checks, and passes the
 * reply, parsed into a BookReservation, to the single registered listener. Failures reach the
 * listener with a null message.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.AddMemProgToCartChkValParser;

public class AddMemProgToCartChkValInteractorImpl implements AddMemProgToCartChkValServiceInteractor {

    private final ICommunicationHelper communicationHelper;
    /**
     * Replaced on each addServiceListener call; it must be set before a reply arrives.
     */
    private AddMemProgToCartChkValServiceListener serviceListener;

    public AddMemProgToCartChkValInteractorImpl(ICommunicationHelper communicationHelper) {
        this.communicationHelper = communicationHelper;
    }

    @Override
    public void addServiceListener(AddMemProgToCartChkValServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void sendAddMemProgToCartChkValRequest(RequestInput inputParms) {

        communicationHelper.executePost(inputParms, new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {

                AddMemProgToCartChkValParser addMemToCartChkValParser = new AddMemProgToCartChkValParser();

                // The listener is notified before the raw response is logged, so the log line
                // follows any work the listener does.
                serviceListener.onAddMemProgToCartChkValSuccess(addMemToCartChkValParser.parse(response));


                Log.d("CSI", "ADD TO CART " + response);
            }

            @Override
            public void onResponseFailure(VolleyError volleyError) {
                // The VolleyError is dropped, and onNetworkError is not used by this class.
                serviceListener.onAddMemProgToCartChkValFailed(null);
            }
        });

    }
}
