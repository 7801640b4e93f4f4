/*
 * Posts a member book-series-sales-only-service-for-host request through the injected
 * communication helper and reports to one registered listener. On success the XML is logged, then
 * parsed by MemberBookSeriesSalesOnlyServiceForHostResultParser, and the parsed result goes to the
 * success callback. On failure the listener's failed callback is called with no arguments, so the
 * VolleyError is dropped. addServiceListener must run before a reply arrives.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.MemberBookSeriesSalesOnlyServiceForHostResultParser;

public class BookSSOnlyServiceForHostInteractorImpl implements MemberBookSeriesSalesOnlyServiceForHostServiceInteractor {

    private final ICommunicationHelper communicationHelper;
    private MemberBookSeriesSalesOnlyServiceForHostServiceListener serviceListener;

    public BookSSOnlyServiceForHostInteractorImpl(final ICommunicationHelper communicationHelper) {
        super();
        this.communicationHelper = communicationHelper;
    }

    @Override
    public void addServiceListener(final MemberBookSeriesSalesOnlyServiceForHostServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void sendMemberBookSeriesSalesOnlyServiceForHostRequest(final RequestInput input) {
        communicationHelper.executePost(input, new ICommunicator() {

            @Override
            public void onResponseSuccess(final String serviceResponseXml) {
                // Logged before parsing, so the raw reply is recorded even if the parse step
                // throws.
                Log.d("CSI", "ADD TO CART Xml is "+serviceResponseXml);
                serviceListener.onMemberBookSeriesSalesOnlyServiceForHostSuccess(new MemberBookSeriesSalesOnlyServiceForHostResultParser().parse(serviceResponseXml));
            }

            @Override
            public void onResponseFailure(final VolleyError error) {
                serviceListener.onMemberBookSeriesSalesOnlyServiceForHostFailed();
            }
        });
    }
}
