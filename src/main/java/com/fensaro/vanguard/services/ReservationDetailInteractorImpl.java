/*
 * Posts three kinds of cancellation request through an ICommunicationHelper and reports each
 * outcome to the registered ReservationServiceListener. All three follow the same steps: the
 * response string is logged, parsed by a new CancelReqParser into a CanCancelSchedule, and handed
 * to the success callback that matches the request type. Any transport failure becomes
 * onReponseFailed(null). The listener must be set before a reply arrives, because the callbacks
 * use the field without a check.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.CancelReqParser;

public class ReservationDetailInteractorImpl implements ReservationServiceInteractor
{
    private final ICommunicationHelper communicationHelper;

    /**
     * Holds a single listener slot, which addServiceListener overwrites.
     */
    private ReservationServiceListener serviceListener;

    public ReservationDetailInteractorImpl(ICommunicationHelper communicationHelper)
    {
        this.communicationHelper = communicationHelper;
    }

    @Override public void addServiceListener(ReservationServiceListener serviceListener)
    {
        this.serviceListener = serviceListener;
    }

    @Override public void sendCancelRequest(RequestInput input)
    {
        this.communicationHelper.executePost(input, new ICommunicator()
        {
            @Override public void onResponseSuccess(String response)
            {
                Log.d("CSI", "re s " + response);
                // Success always passes a null ErrorMessage and 0 as ret, so a listener must read
                // any server-side outcome from the parsed CanCancelSchedule itself.
                serviceListener.onCancelSuccess(new CancelReqParser().parse(response), null, 0);
            }

            @Override public void onResponseFailure(VolleyError error)
            {
                // Error details are not forwarded, so the listener receives null.
                serviceListener.onReponseFailed(null);
            }
        });
    }

    @Override
    public void sendClassCancelRequest(RequestInput input) {
        this.communicationHelper.executePost(input, new ICommunicator()
        {
            @Override public void onResponseSuccess(String response)
            {
                Log.d("CSI", "re s " + response);
                // Uses the same parser as the other cancel paths; only the callback differs, which
                // lets the listener tell a class cancellation apart.
                serviceListener.onCancelClassSuccess(new CancelReqParser().parse(response), null, 0);
            }

            @Override public void onResponseFailure(VolleyError error)
            {
                serviceListener.onReponseFailed(null);
            }
        });
    }

    @Override
    public void sendScheduleCancelRequest(RequestInput input) {
        this.communicationHelper.executePost(input, new ICommunicator()
        {
            @Override public void onResponseSuccess(String response)
            {
                Log.d("CSI", "re s " + response);
                // A schedule cancellation reports through onCancelSchSuccess, again with a null
                // ErrorMessage and 0.
                serviceListener.onCancelSchSuccess(new CancelReqParser().parse(response), null, 0);
            }

            @Override public void onResponseFailure(VolleyError error)
            {
                serviceListener.onReponseFailed(null);
            }
        });
    }
}
