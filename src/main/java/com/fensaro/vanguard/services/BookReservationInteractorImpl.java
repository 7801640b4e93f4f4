/*
 * Posts a book-reservation request through the injected communication helper and reports to the
 * generic ServiceListener. A successful XML reply is logged, parsed by BookReservationParser and
 * delivered through onResponseRecieved with a null response string and switch case 0. A failure
 * passes the VolleyError's string form to onReponseFailed. The listener must be registered before
 * a reply arrives.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.BookReservationParser;

public class BookReservationInteractorImpl implements ServiceInteractor {

    private final ICommunicationHelper helper;
    private ServiceListener serviceListener;

    public BookReservationInteractorImpl(final ICommunicationHelper helper1) {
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

                Log.i("=====Res====", "=====BookReservationInteractorImpl====" + serviceResponseXml);
                // The raw XML is not forwarded; only the parsed object reaches the listener.
                serviceListener.onResponseRecieved(new BookReservationParser().parse(serviceResponseXml), null, 0);
            }

            @Override
            public void onResponseFailure(final VolleyError error) {
                serviceListener.onReponseFailed(error.toString());
            }
        });
    }

}
