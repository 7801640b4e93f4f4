/*
 * Posts two kinds of schedule cart requests, add and clear, through the injected communication
 * helper and routes each reply to a single registered listener. Add replies are parsed into a
 * BookReservation. Clear replies are passed on as the raw response string, without parsing. Both
 * kinds share one failure path, onReponseFailed with a null error code, so the listener cannot
 * tell from that call which request failed. addServiceListener must run before any reply arrives.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.AddScheduleToCartParser;

public class AddToCartScheduleInteractorImpl implements AddToServiceInteractor {

    private final ICommunicationHelper communicationHelper;
    /**
     * Shared by both request callbacks; the listener set when a reply arrives is the one that
     * receives it.
     */
    private AddToCartSchServiceListener serviceListener;

    public AddToCartScheduleInteractorImpl(final ICommunicationHelper communicationHelper) {
        super();
        this.communicationHelper = communicationHelper;
    }

    @Override
    public void addServiceListener(final AddToCartSchServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void sendAddToCartRequest(final RequestInput input) {
        communicationHelper.executePost(input, new ICommunicator() {

            @Override
            public void onResponseSuccess(final String serviceResponseXml) {
                serviceListener.onAddToCartSuccess(new AddScheduleToCartParser().parse(serviceResponseXml));
                Log.d("CSI", "ADD TO CART " + serviceResponseXml);
            }

            @Override
            public void onResponseFailure(final VolleyError error) {
                serviceListener.onReponseFailed(null);
            }
        });
    }

    @Override
    public void sendClearToCartRequest(final RequestInput input) {
        communicationHelper.executePost(input, new ICommunicator() {

            @Override
            public void onResponseSuccess(final String serviceResponseXml) {
                Log.d("CSI", "CLEAR CART  "+serviceResponseXml);
                serviceListener.onClearCartSuccess(serviceResponseXml);
            }

            @Override
            public void onResponseFailure(final VolleyError error) {
                serviceListener.onReponseFailed(null);
            }
        });
    }
}
