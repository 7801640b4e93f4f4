/*
 * Posts an authentication request through the communication helper and sends the parsed result to
 * the one registered ServiceListener. On success the reply is parsed with the stored context. On
 * failure the listener gets a null message.
 */
package com.fensaro.vanguard.services;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.APIAuthParser;

public class APIAuthInteractorImpl implements ServiceInteractor {
    private Context context;

    private final ICommunicationHelper communicationHelper;
    /**
     * Holds a single listener; each call to addServiceListener replaces the previous one. It must
     * be set before a reply arrives, because both callbacks dereference it.
     */
    private ServiceListener serviceListener;

    public APIAuthInteractorImpl(ICommunicationHelper communicationHelper, Context context) {
        this.communicationHelper = communicationHelper;
        this.context = context;
    }

    @Override
    public void addServiceListener(ServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void sendParameters(RequestInput inputParms) {

        communicationHelper.executePost(inputParms, new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {
                Log.d("CSI", "re s received");

                // A new parser is built for each reply and given the context passed to the
                // constructor.
                APIAuthParser parser = new APIAuthParser(context);

                // The error argument is null and the request code is 0, so receivers tell success
                // by a null error.
                serviceListener.onResponseRecieved(parser.parse(response), null, 0);

            }
            @Override
            public void onResponseFailure(VolleyError volleyError) {
                // The VolleyError details are not passed on.
                serviceListener.onReponseFailed(null);
            }
        });

    }
}
