/*
 * Sends a POST request for contract images through the injected helper and hands the reply, parsed
 * by GetContractImageParser, to a single ServiceListener. addServiceListener must be called before
 * the reply arrives, since the callbacks dereference the listener field without checking it.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.GetContractImageParser;

/**
 * GetContractImageListInteractorImpl.
 */
public class GetContractImageListInteractorImpl implements ServiceInteractor {

    /**
     * helper.
     */
    private final ICommunicationHelper helper;
    /**
     * ServiceListener.
     */
    private ServiceListener serviceListener;

    /**
     * GetContractImageListInteractorImpl.
     *
     * @param helper helper.
     */
    public GetContractImageListInteractorImpl(final ICommunicationHelper helper) {
        // The field is final, so this instance always posts through the same helper.
        this.helper = helper;
    }

    /**
     * addServiceListener.
     *
     * @param serviceListener serviceListener.
     */
    @Override
    public void addServiceListener(final ServiceListener serviceListener) {
        // Overwrites any earlier listener, so only the most recent one is notified.
        this.serviceListener = serviceListener;
    }

    /**
     * sendParameters.
     *
     * @param input input.
     */
    @Override
    public void sendParameters(final RequestInput input) {
        helper.executePost(input, new ICommunicator() {

            @Override
            public void onResponseSuccess(final String response) {
                // Logs the full raw reply at debug level before parsing.
                Log.d("CSI", "Xml is " + response);
                // The trailing arguments are always null and 0 on success.
                serviceListener.onResponseRecieved(new GetContractImageParser().parse(response), null, 0);
            }

            @Override
            public void onResponseFailure(final VolleyError error) {
                // The VolleyError is dropped, and the listener receives null instead of a message.
                serviceListener.onReponseFailed(null);
            }
        });
    }
}
