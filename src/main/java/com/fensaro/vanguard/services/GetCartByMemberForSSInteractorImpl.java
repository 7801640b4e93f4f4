package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.GetCartByMemberForSSParser;

/**
 * <p>
 * GetCartByMemberForSSInteractorImpl.
 * </p>
 */
public class GetCartByMemberForSSInteractorImpl implements GetCartByMemberForSSInteractor {

    /**
     * The helper.
     */
    private final ICommunicationHelper helper;
    /**
     * The service listener.
     */
    private GetCartByMemberForSSService serviceListener;

    /**
     * <p>
     * GetCartByMemberForSSInteractorImpl.
     * </p>
     *
     * @param helper the helper
     */
    public GetCartByMemberForSSInteractorImpl(final ICommunicationHelper helper) {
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
    public void addServiceListener(final GetCartByMemberForSSService serviceListener) {
        this.serviceListener = serviceListener;
    }

    /**
     * <p>
     * Send get service all SS by mem type id.
     * </p>
     *
     * @param input the input
     */
    @Override
    public void sendGetServiceAllSSByMemTypeId(final RequestInput input) {
        // serviceListener must be added first, since both callbacks use it without a null check.
        helper.executePost(input, new ICommunicator() {

            @Override
            public void onResponseSuccess(final String response) {
                // The full response body is written to the debug log on every success.
                Log.d("CSI", "Xml is " + response);
                // The parsed list goes straight to the listener, so whatever
                // GetCartByMemberForSSParser returns for an empty or malformed response is what
                // the listener receives.
                serviceListener.allCartByMemberInfoService(new GetCartByMemberForSSParser().parse(response));
            }

            @Override
            public void onResponseFailure(final VolleyError error) {
                // The failure callback takes no arguments, so the VolleyError is not passed on.
                serviceListener.onReponseFailedService();

            }
        });
    }
}
