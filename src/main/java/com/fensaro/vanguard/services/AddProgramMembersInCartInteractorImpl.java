/*
 * Sends an add-program-members-to-cart request through the injected communication helper and
 * reports the outcome to one registered listener. addServiceListener must be called before
 * sending, because both callbacks read that field when the reply arrives. A successful XML reply
 * is parsed into an AddProgramMembersInCart object and passed on. A failure is reported with a
 * null error code.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.AddProgramMembersInCartParser;

public class AddProgramMembersInCartInteractorImpl implements AddProgramMembersInCartServiceInteractor {

    private final ICommunicationHelper communicationHelper;
    /**
     * Holds only the latest listener; a later addServiceListener call replaces it, and pending
     * replies then go to the new one.
     */
    private AddProgramMembersInCartServiceListener serviceListener;

    public AddProgramMembersInCartInteractorImpl(final ICommunicationHelper communicationHelper) {
        super();
        this.communicationHelper = communicationHelper;
    }

    @Override
    public void addServiceListener(final AddProgramMembersInCartServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void sendAddProgramMembersInCartRequest(final RequestInput input) {
        communicationHelper.executePost(input, new ICommunicator() {

            @Override
            public void onResponseSuccess(final String serviceResponseXml) {
                serviceListener.onAddProgramMembersInCartSuccess(new AddProgramMembersInCartParser()
                        .parse(serviceResponseXml));
                Log.d("CSI", "ADD TO CART " + serviceResponseXml);
            }

            @Override
            public void onResponseFailure(final VolleyError error) {
                serviceListener.onAddProgramMembersInCartFailed(null);
            }
        });
    }
}
