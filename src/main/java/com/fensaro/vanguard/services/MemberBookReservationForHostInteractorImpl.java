/*
 * Posts a host reservation booking through the communication helper, then parses the reply into
 * MemberBookReservationForHost for the registered listener. Each success builds a new
 * MemberBookReservationForHostParser. A failure calls onMemberBookReservationForHostFailed with
 * null and drops the VolleyError. Because the callbacks read serviceListener when the response
 * arrives, addServiceListener has to be called first.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.MemberBookReservationForHostParser;

public class MemberBookReservationForHostInteractorImpl implements MemberBookReservationForHostServiceInteractor {
    private final ICommunicationHelper communicationHelper;
    /**
     * Single listener slot, replaced on each addServiceListener call.
     */
    private MemberBookReservationForHostServiceListener serviceListener;

    public MemberBookReservationForHostInteractorImpl(ICommunicationHelper communicationHelper) {
        this.communicationHelper = communicationHelper;
    }

    @Override
    public void addServiceListener(MemberBookReservationForHostServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void sendMemberBookReservationForHostRequest(RequestInput requestInput) {

        communicationHelper.executePost(requestInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {
                // Logs the raw body, labelled Buddy List Booking, under the CSI tag before
                // parsing.
                Log.d("CSI","Buddy List Booking Xml is "+response);
                MemberBookReservationForHostParser memberBookReservationForHostParser = new MemberBookReservationForHostParser();
                serviceListener.onMemberBookReservationForHostSuccess(memberBookReservationForHostParser.parse(response));
            }

            @Override
            public void onResponseFailure(VolleyError pError) {
                serviceListener.onMemberBookReservationForHostFailed(null);
            }
        });
    }
}
