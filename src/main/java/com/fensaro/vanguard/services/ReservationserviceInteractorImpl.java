/*
 * Implements the generic ServiceInteractor for fetching reservations. sendParameters posts the
 * input, and a successful reply is parsed by GetReservationsParser and delivered through the
 * registered ServiceListener's onResponseRecieved, with null and 0 as the other two arguments. A
 * failed request produces onReponseFailed(null), so no error detail reaches the listener.
 * addServiceListener has to be called before any reply arrives.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.GetReservationsParser;

public class ReservationserviceInteractorImpl implements ServiceInteractor
{
    private final ICommunicationHelper communicationHelper;
    /**
     * Single listener slot that a later addServiceListener call replaces.
     */
    private ServiceListener serviceListener;

    public ReservationserviceInteractorImpl(ICommunicationHelper communicationHelper)
    {
        this.communicationHelper = communicationHelper;
    }

    @Override public void addServiceListener(ServiceListener serviceListener)
    {
        this.serviceListener = serviceListener;
    }

    @Override public void sendParameters(RequestInput input)
    {
        this.communicationHelper.executePost(input, new ICommunicator()
        {
            @Override public void onResponseSuccess(String response)
            {
                Log.d("CSI", "ADD TO CART " + response);
                serviceListener.onResponseRecieved(new GetReservationsParser().parse(response), null, 0);
            }

            @Override public void onResponseFailure(VolleyError error)
            {
                serviceListener.onReponseFailed(null);
            }
        });
    }
}
