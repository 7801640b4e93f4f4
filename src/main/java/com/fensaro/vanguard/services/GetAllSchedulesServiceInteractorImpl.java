/*
 * Posts a request through the injected communication helper, parses the reply with
 * GetAllClassScheduleParser and delivers it to one ServiceListener. Setup is two steps: the
 * constructor fixes the helper, and addServiceListener sets the receiver. sendParameters then
 * starts the request, and its anonymous callbacks later read the listener field. That field must
 * be set before the reply returns, because neither callback checks it for null.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.GetAllClassScheduleParser;

/**
 * GetAllSchedulesServiceInteractorImpl.
 */
public class GetAllSchedulesServiceInteractorImpl implements ServiceInteractor {


    /**
     * communicationHelper.
     */
    private final ICommunicationHelper communicationHelper;
    /**
     * ServiceListener.
     */
    private ServiceListener serviceListener;

    /**
     * GetAllSchedulesServiceInteractorImpl.
     *
     * @param communicationHelper communicationHelper
     */
    public GetAllSchedulesServiceInteractorImpl(final ICommunicationHelper communicationHelper) {
        // The field is final, so the helper cannot change for the life of this interactor.
        this.communicationHelper = communicationHelper;
    }

    /**
     * addServiceListener.
     *
     * @param serviceListener serviceListener
     */
    @Override
    public void addServiceListener(final ServiceListener serviceListener) {
        // The listener is overwritten, not added to a list. Only the last one set receives
        // results, including results for requests that were sent earlier.
        this.serviceListener = serviceListener;
    }


    /**
     * sendParameters.
     *
     * @param input sendParameters
     */
    @Override
    public void sendParameters(final RequestInput input) {
        this.communicationHelper.executePost(input, new ICommunicator() {
            /**
             * onResponseSuccess.
             *
             * @param response onResponseSuccess
             */
            @Override
            public void onResponseSuccess(final String response) {
                // Logs the complete unparsed reply at debug level.
                Log.d("CSI", "schdule listing Response sucess " + response);
                // Parsing runs on whatever thread the helper uses for callbacks. The two trailing
                // arguments are always null and 0.
                serviceListener.onResponseRecieved(new GetAllClassScheduleParser().parse(response), null, 0);

            }

            /**
             * onResponseFailure.
             *
             * @param error onResponseFailure
             */
            @Override
            public void onResponseFailure(final VolleyError error) {
                // No error detail is forwarded: the listener always receives null on failure.
                serviceListener.onReponseFailed(null);
            }
        });

    }
}
