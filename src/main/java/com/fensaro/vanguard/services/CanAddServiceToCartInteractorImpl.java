/*
 * Posts a can-add-service-to-cart check through the injected communication helper and reports the
 * parsed CanAddServiceToCart answer to one registered listener. Unlike its sibling interactors, it
 * logs nothing. Any request failure reaches onCanAddServiceToCartFailed with a null error code, so
 * the VolleyError is dropped, and onNetworkError is never called from here.
 */
package com.fensaro.vanguard.services;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.CanAddServiceToCartParser;

public class CanAddServiceToCartInteractorImpl implements  CanAddServiceToCartServiceInteractor {

    private final ICommunicationHelper communicationHelper;
    /**
     * Must be set before a reply arrives, since both callbacks read it at that point.
     */
    private CanAddServiceToCartServiceListener serviceListener;

    public CanAddServiceToCartInteractorImpl(final ICommunicationHelper communicationHelper) {
        super();
        this.communicationHelper = communicationHelper;
    }

    @Override
    public void addServiceListener(final CanAddServiceToCartServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void sendCanAddServiceToCartRequest(final RequestInput input) {
        communicationHelper.executePost(input, new ICommunicator() {

            @Override
            public void onResponseSuccess(final String serviceResponseXml) {
                serviceListener.onCanAddServiceToCartSuccess(new CanAddServiceToCartParser().parse(serviceResponseXml));
            }

            @Override
            public void onResponseFailure(final VolleyError error) {
                serviceListener.onCanAddServiceToCartFailed(null);
            }
        });
    }
}
