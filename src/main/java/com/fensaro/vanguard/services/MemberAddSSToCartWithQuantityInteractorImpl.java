/*
 * Performs the add-to-cart-with-quantity call through the communication helper and reports through
 * the generic ServiceListener, the same listener type the login interactor uses. Register the
 * listener before calling sendParameters, because the anonymous ICommunicator reads the field when
 * the reply lands.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.MemberAddSSToCartWithQuantityParser;

public class MemberAddSSToCartWithQuantityInteractorImpl implements ServiceInteractor {

    private final ICommunicationHelper helper;
    private ServiceListener serviceListener;

    public MemberAddSSToCartWithQuantityInteractorImpl(ICommunicationHelper communicationHelper)
    {
        this.helper = communicationHelper;
    }
    @Override
    public void addServiceListener(ServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void sendParameters(RequestInput requestInput)
    {
        helper.executePost(requestInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String pResult) {
                // Writes the raw response body to the debug log under the CSI tag before parsing
                // it.
                Log.d("CSI", "Xml is " + pResult);
                MemberAddSSToCartWithQuantityParser memberAddSSToCartParser = new MemberAddSSToCartWithQuantityParser();
                // The parsed result goes first, followed by fixed null and 0 arguments.
                serviceListener
                        .onResponseRecieved(memberAddSSToCartParser.parse(pResult), null, 0);

            }

            @Override
            public void onResponseFailure(VolleyError pError) {
                // The failure passes null and discards the VolleyError.
                serviceListener.onReponseFailed(null);
            }
        });
    }
}
