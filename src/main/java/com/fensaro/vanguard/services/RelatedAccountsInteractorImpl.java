/*
 * Sends related-account requests through an ICommunicationHelper and routes each reply to the one
 * registered RelatedAccountServiceListener. Each send method posts the given RequestInput with an
 * anonymous ICommunicator. On success the raw response string is parsed by a new parser and the
 * result is passed to the listener. On failure the listener gets onReponseFailed(null).
 * addServiceListener must run before any reply arrives, because the callbacks use the field
 * without a check.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.GetMemberInfoParser;
import com.fensaro.vanguard.parser.GetMemberParser;

public class RelatedAccountsInteractorImpl implements RelatedAccountsServiceInteractor
{
    private final ICommunicationHelper communicationHelper;

    /**
     * addServiceListener replaces this field rather than adding to it, so only the latest listener
     * receives callbacks.
     */
    private RelatedAccountServiceListener serviceListener;

    public RelatedAccountsInteractorImpl(ICommunicationHelper communicationHelper)
    {
        this.communicationHelper = communicationHelper;
    }

    @Override public void sendGetMemberInfo(RequestInput input)
    {
        this.communicationHelper.executePost(input, new ICommunicator()
        {
            @Override public void onResponseSuccess(String response)
            {
                Log.d("CSI", "CLEAR CART  " + response);
                // GetMemberParser yields a single RelatedAccounts, which is delivered through
                // onGetMemberInfo.
                serviceListener.onGetMemberInfo(new GetMemberParser().parse(response));
            }

            @Override public void onResponseFailure(VolleyError error)
            {
                // The VolleyError is dropped, so the listener learns only that the request failed.
                serviceListener.onReponseFailed(null);
            }
        });
    }

    @Override
    public void sendGetMemberImage(RequestInput input)
    {

    }

    @Override public void sendGetMemberOls(RequestInput input)
    {

        this.communicationHelper.executePost(input, new ICommunicator()
        {
            @Override public void onResponseSuccess(String response)
            {
                Log.d("CSI", "CLEAR CART  " + response);
                // GetMemberInfoParser yields a list, so this reply goes to onGetMemberOls rather
                // than onGetMemberInfo.
                serviceListener.onGetMemberOls(new GetMemberInfoParser().parse(response));
            }

            @Override public void onResponseFailure(VolleyError error)
            {
                serviceListener.onReponseFailed(null);
            }
        });
    }

    @Override public void addServiceListener(RelatedAccountServiceListener serviceListener)
    {
        this.serviceListener = serviceListener;
    }
}
