/*
 * Sends a reset-credentials request through the helper. The parsed reply reaches the registered
 * ServiceListener through onResponseRecieved, with null and 0 as the remaining arguments.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.ResetUserCredentialsParser;

public class ResetUserCredentialsInteractorImpl implements ServiceInteractor {
    private final ICommunicationHelper helper;
    /**
     * Must be set through addServiceListener before a response arrives, because both callbacks use
     * it without a null check.
     */
    private ServiceListener serviceListener;

    public ResetUserCredentialsInteractorImpl(ICommunicationHelper helper) {
        this.helper = helper;
    }

    @Override public void addServiceListener(ServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override public void sendParameters(RequestInput input) {

        this.helper.executePost(input, new ICommunicator() {
            @Override public void onResponseSuccess(String response) {
                // Logs that a response arrived, without its body.
                Log.i("=====Res====","=====ResetUserCredentialsInteractorImpl==== response received");
                serviceListener.onResponseRecieved(new ResetUserCredentialsParser().parse(response), null, 0);
            }

            @Override public void onResponseFailure(VolleyError error) {
                // Unlike the other interactors here, this failure path forwards the VolleyError's
                // text, so the listener gets the error's description instead of null.
                serviceListener.onReponseFailed(error.toString());
            }
        });

    }
}
