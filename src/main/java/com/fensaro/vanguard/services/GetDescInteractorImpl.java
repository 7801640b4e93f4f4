/*
 * Posts a request through the injected communication helper and delivers the reply to a
 * DescServiceListener. The reply is parsed by ClassesDescriptonParser and passed to
 * onDescriptionResponseRecieved. The constructor fixes the helper, and addServiceListener sets the
 * receiver. The callbacks of sendParameters read that receiver when the reply returns, so it must
 * be set by then, because neither callback checks for null. Both the successful reply and the
 * error are logged at info level.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.ClassesDescriptonParser;

/**
 * GetDescInteractorImpl.
 */
public class GetDescInteractorImpl implements DescServiceInteractor {


    /**
     * communicationHelper.
     */
    private final ICommunicationHelper communicationHelper;

    /**
     * DescServiceListener.
     */
    private DescServiceListener serviceListener;

    /**
     * GetDescInteractorImpl.
     *
     * @param communicationHelper communicationHelper.
     */
    public GetDescInteractorImpl(final ICommunicationHelper communicationHelper) {
        // The field is final, so the helper stays the same for every request from this instance.
        this.communicationHelper = communicationHelper;
    }

    /**
     * addServiceListener.
     *
     * @param serviceListener addServiceListener.
     */
    @Override
    public void addServiceListener(final DescServiceListener serviceListener) {
        // Replaces the previous listener. Pending requests report to whichever listener is set
        // when their reply arrives.
        this.serviceListener = serviceListener;
    }

    /**
     * sendParameters.
     *
     * @param input sendParameters.
     */
    @Override
    public void sendParameters(final RequestInput input) {
        this.communicationHelper.executePost(input, new ICommunicator() {
            /**
             * onResponseSuccess.
             *
             * @param response onResponseSuccess.
             */
            @Override
            public void onResponseSuccess(final String response) {
                // Logs the entire raw response under the module tag before parsing.
                Log.i("CLASSES_MODULE", "SEND PARAMETER INTERACTER " + response);
                // Success always passes the fixed values null and 0 after the parsed description.
                serviceListener.onDescriptionResponseRecieved(new ClassesDescriptonParser().parse(response), null, 0);

            }

            /**
             * onResponseFailure.
             *
             * @param error onResponseFailure.
             */
            @Override
            public void onResponseFailure(final VolleyError error) {
                // Logs the error's text, which the listener call below does not receive.
                Log.i("CLASSES_MODULE", "SEND PARAMETER INTERACTER " + error);
                // The listener gets null on failure, so the log above is the only record of the
                // cause.
                serviceListener.onReponseFailed(null);
            }
        });
    }
}
