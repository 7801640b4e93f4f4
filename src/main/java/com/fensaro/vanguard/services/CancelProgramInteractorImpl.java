/*
 * Posts a cancel-program request through the injected communication helper to the generic
 * ServiceListener. The reply is parsed with BookReservationParser, the same parser the
 * book-reservation interactor uses, so the listener receives the same result type for both. It
 * arrives with a null response string and switch case 0. Failures pass the VolleyError's string
 * form to onReponseFailed, and the listener must be registered first.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.BookReservationParser;

public class CancelProgramInteractorImpl implements ServiceInteractor {

    private final ICommunicationHelper helper;
    private ServiceListener serviceListener;

    public CancelProgramInteractorImpl(final ICommunicationHelper helper1) {
        super();
        this.helper = helper1;

    }

    @Override
    public void addServiceListener(final ServiceListener serviceListener1) {
        this.serviceListener = serviceListener1;
    }

    @Override
    public void sendParameters(final RequestInput inputRequest) {
        helper.executePost(inputRequest, new ICommunicator() {
            @Override
            public void onResponseSuccess(final String serviceResponseXml) {

                Log.i("=====Res====", "=====BookSSInteractorImpl====" + serviceResponseXml);
                serviceListener.onResponseRecieved(new BookReservationParser().parse(serviceResponseXml), null, 0);
            }

            @Override
            public void onResponseFailure(final VolleyError error) {
                serviceListener.onReponseFailed(error.toString());
            }
        });
    }

}
