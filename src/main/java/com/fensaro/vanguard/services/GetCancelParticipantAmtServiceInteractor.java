/*
 * Posts a request through the injected communication helper and turns the reply into a parsed
 * result with GetCancParticipantAmtParser for one ServiceListener. The listener must be set with
 * addServiceListener before the reply comes back, because the callbacks use the field directly. On
 * failure the listener receives the text of the Volley error rather than null.
 */
package com.fensaro.vanguard.services;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.GetCancParticipantAmtParser;

/**
 * <p>
 * GetCancelParticipantAmtServiceInteractor.
 * </p>
 */
public class GetCancelParticipantAmtServiceInteractor implements ServiceInteractor {
    /**
     * The helper.
     */
    private final ICommunicationHelper helper;
    /**
     * The service listener.
     */
    private ServiceListener serviceListener;

    /**
     * <p>
     * GetCancelParticipantAmtServiceInteractor.
     * </p>
     *
     * @param helper helper.
     */
    public GetCancelParticipantAmtServiceInteractor(final ICommunicationHelper helper) {
        // The helper is final, so all requests from this instance share it.
        this.helper = helper;

    }

    /**
     * <p>
     * addServiceListener.
     * </p>
     *
     * @param serviceListener serviceListener.
     */
    @Override
    public void addServiceListener(final ServiceListener serviceListener) {
        // Replaces any earlier listener. The callbacks read the field when they fire, so the
        // latest listener gets every pending result.
        this.serviceListener = serviceListener;

    }

    /**
     * <p>
     * sendParameters.
     * </p>
     *
     * @param input the input
     */
    @Override
    public void sendParameters(final RequestInput input) {

        helper.executePost(input, new ICommunicator() {

            @Override
            public void onResponseSuccess(final String response) {
                // The parsed result is passed on, always followed by the fixed values null and 0.
                serviceListener.onResponseRecieved(new GetCancParticipantAmtParser().parse(response), null, 0);
            }

            @Override
            public void onResponseFailure(final VolleyError error) {
                // Forwards error.toString(), the exception's class name plus its message, so the
                // listener can show or log the cause.
                serviceListener.onReponseFailed(error.toString());
            }
        });

    }
}
