/*
 * Sends the add-schedule-to-cart-for-host request and converts the reply into a
 * MemberAddScheduleToCartForHost object for its dedicated listener. On success a new
 * MemberAddScheduleToCartForHostParser parses the response. On failure
 * onMemberAddScheduleToCartForHostFailed is called with null. addServiceListener must come before
 * the reply, and this class does not call the listener's onNetworkError.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.MemberAddScheduleToCartForHostParser;

public class MemberAddScheduleToCartForHostInteractorImpl implements MemberAddScheduleToCartForHostServiceInteractor {
    private final ICommunicationHelper communicationHelper;
    private MemberAddScheduleToCartForHostServiceListener serviceListener;

    public MemberAddScheduleToCartForHostInteractorImpl(ICommunicationHelper communicationHelper) {
        this.communicationHelper = communicationHelper;
    }

    @Override
    public void addServiceListener(MemberAddScheduleToCartForHostServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void sendMemberAddScheduleToCartForHostRequest(RequestInput requestInput) {

        communicationHelper.executePost(requestInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {
                // Logs the raw body, prefixed ADD TO CART, under the shared CSI tag before
                // parsing.
                Log.d("CSI","ADD TO CART Xml is "+response);
                MemberAddScheduleToCartForHostParser memberAddScheduleToCartForHostParser = new MemberAddScheduleToCartForHostParser();
                serviceListener.onMemberAddScheduleToCartForHostSuccess(memberAddScheduleToCartForHostParser.parse(response));
            }

            @Override
            public void onResponseFailure(VolleyError pError) {
                // The failure code is null; the VolleyError is not forwarded.
                serviceListener.onMemberAddScheduleToCartForHostFailed(null);
            }
        });
    }
}
