/*
 * Posts a request through the injected communication helper and gives the reply to a
 * GetFamilyMembersAndBuddyListServiceListener. The reply is parsed by
 * GetFamilyMembersAndBuddyListParser. The listener has to be registered with addServiceListener
 * before the reply arrives, since both callbacks dereference it without a null check. In this
 * class a success calls onGetFamilyMembersAndBuddyListSuccess, and a failure calls
 * onGetFamilyMembersAndBuddyListFailed with null.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.GetFamilyMembersAndBuddyListParser;

/**
 * <p>
 * GetFamilyMembersAndBuddyListInteractorImpl.
 * </p>
 *
 */
public class GetFamilyMembersAndBuddyListInteractorImpl implements GetFamilyMembersAndBuddyListServiceInteractor {

    /**
     * communicationHelper.
     */
    private final ICommunicationHelper communicationHelper;

    /**
     * ServiceListener.
     */
    private GetFamilyMembersAndBuddyListServiceListener serviceListener;

    /**
     * constructor for GetFamilyMembersAndBuddyListInteractorImpl.
     *
     * @param communicationhandel communicationhandel
     */
    public GetFamilyMembersAndBuddyListInteractorImpl(ICommunicationHelper communicationhandel) {
        // The helper is stored once in a final field, and every request from this instance uses
        // it.
        communicationHelper = communicationhandel;
    }

    /**
     * addServiceListener.
     *
     * @param serviceListener serviceListener
     */
    @Override
    public void addServiceListener(GetFamilyMembersAndBuddyListServiceListener serviceListener) {
        // Overwrites any earlier listener. The callbacks read the field at reply time, so only the
        // latest listener is notified.
        this.serviceListener = serviceListener;
    }

    /**
     * sendGetFamilyMembersAndBuddyListRequest.
     *
     * @param input input
     */
    @Override
    public void sendGetFamilyMembersAndBuddyListRequest(RequestInput input) {

        // The anonymous ICommunicator holds a reference to this interactor, so the interactor
        // lives as long as the request does.
        communicationHelper.executePost(input, new ICommunicator() {

            // Logs the whole raw reply at debug level, then passes the parser's list straight to
            // the listener.
            @Override
            public void onResponseSuccess(String response) {

                Log.d("CSI", "Buddy List Booking" + response);
                serviceListener.onGetFamilyMembersAndBuddyListSuccess(new GetFamilyMembersAndBuddyListParser().parse(response));
            }

            // The VolleyError is not forwarded: the failure callback always receives null as its
            // message.
            @Override
            public void onResponseFailure(VolleyError error) {
                serviceListener.onGetFamilyMembersAndBuddyListFailed(null);
            }
        });
    }
}
