/*
 * Posts an add-booking-participant request and passes the parsed reply, together with the raw XML,
 * to one registered listener. Failures are reported as the text of the VolleyError.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.AddParticipantBookingParser;

public class AddBookingParticipantInteractorImpl implements AddBookingParticipantServiceInteractor {

    private final ICommunicationHelper helper;
    /**
     * Single listener, replaced on each addServiceListener call; it must be set before a reply
     * arrives.
     */
    private AddBookingParticipantServiceListener serviceListener;


    public AddBookingParticipantInteractorImpl(ICommunicationHelper helper) {
        this.helper = helper;
    }


    @Override
    public void addServiceListener(AddBookingParticipantServiceListener addParticipantServLsner) {

        this.serviceListener = addParticipantServLsner;

    }

    @Override
    public void sendParameters(RequestInput inputParms) {

        helper.executePost(inputParms, new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {
                Log.i("=====Res====", "=====Interactor output response====" + response);
                AddParticipantBookingParser parser = new AddParticipantBookingParser();
                // The raw response string is passed as the second argument next to the parsed
                // object, with request code 0. onSaveMemberResponseRecieved is never called from
                // this class.
                serviceListener.onResponseRecieved(parser.parse(response), response, 0);
            }

            @Override
            public void onResponseFailure(VolleyError volleyError) {

                // The failure text is whatever VolleyError.toString returns.
                serviceListener.onReponseFailed(volleyError.toString());

            }
        });


    }
}
