/*
 * Posts a camp enrollment request through the injected communication helper and reports to a
 * CampEnrollServiceListener. A successful reply is logged, parsed by CampEnrollmentParser and
 * delivered together with the raw response string and switch case 0. A failure sends the
 * VolleyError's string form to onReponseFailed. The listener must be registered first.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.CampEnrollmentParser;

public class CampEnrollInteractorImpl implements CampEnrollServiceInteractor {

    private final ICommunicationHelper helper;
    private CampEnrollServiceListener serviceListener;

    public CampEnrollInteractorImpl(final ICommunicationHelper helper1) {
        super();
        this.helper = helper1;

    }


    @Override
    public void addServiceListener(final CampEnrollServiceListener serviceListener1) {
        this.serviceListener = serviceListener1;
    }

    @Override
    public void sendParameters(final RequestInput inputRequest) {
        helper.executePost(inputRequest, new ICommunicator() {
            @Override
            public void onResponseSuccess(final String serviceResponse) {

                Log.i("=====Res====", "=====BookReservationInteractorImpl====" + serviceResponse);
                // Unlike the ServiceListener-based interactors, this passes the raw reply as the
                // second argument, so the listener also gets the unparsed text.
                serviceListener.onResponseRecieved(new CampEnrollmentParser().parse(serviceResponse), serviceResponse, 0);
            }

            @Override
            public void onResponseFailure(final VolleyError error) {
                serviceListener.onReponseFailed(error.toString());
            }
        });
    }

    @Override
    public void sendParametersForSave(final RequestInput inputRequest) {
    }
}
