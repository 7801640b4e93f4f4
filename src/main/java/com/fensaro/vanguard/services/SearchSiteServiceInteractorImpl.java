/*
 * Runs the three site-search lookups through an ICommunicationHelper and passes each parsed reply
 * to the registered SearchSiteServiceListener. Each send method posts the RequestInput with an
 * anonymous ICommunicator. On success it parses the response string with a new parser and calls
 * the matching callback; on failure it calls onReponseFailed() without detail. The listener must
 * be registered before any reply arrives, because the callbacks use it without a check.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.ClubRadiiParser;
import com.fensaro.vanguard.parser.SearchZipCodeParser;
import com.fensaro.vanguard.parser.SiteListParser;

public class SearchSiteServiceInteractorImpl implements SearchServiceInteractor
{
    private final ICommunicationHelper helper;
    /**
     * Each callback reads this field when its reply arrives, and addServiceListener overwrites it.
     */
    private SearchSiteServiceListener serviceListener;

    public SearchSiteServiceInteractorImpl(ICommunicationHelper helper)
    {
        this.helper = helper;
    }

    @Override public void addServiceListener(SearchSiteServiceListener serviceListener)
    {
        this.serviceListener = serviceListener;
    }


    @Override public void sendGetSiteInfo(RequestInput input)
    {
        this.helper.executePost(input, new ICommunicator()
        {
            @Override public void onResponseSuccess(String response)
            {
                Log.d("CSI", "Xml is " + response);
                // Uses the same SiteListParser and allSiteInfo path as the class and schedule
                // interactors.
                serviceListener.allSiteInfo(new SiteListParser().parse(response));
            }

            @Override public void onResponseFailure(VolleyError error)
            {
                serviceListener.onReponseFailed();
            }
        });
    }

    @Override public void sendSearchCriteria(RequestInput input)
    {

        helper.executePost(input, new ICommunicator()
        {
            @Override public void onResponseSuccess(String response)
            {
                Log.d("CSI", "zip code respone is " + response);
                // The search-criteria reply is parsed by SearchZipCodeParser and delivered through
                // onZipcodeResponse.
                serviceListener.onZipcodeResponse(new SearchZipCodeParser().parse(response));
            }

            @Override public void onResponseFailure(VolleyError error)
            {
                serviceListener.onReponseFailed();
            }
        });

    }

    @Override public void sendRadii(RequestInput input)
    {
        helper.executePost(input, new ICommunicator()
        {
            @Override public void onResponseSuccess(String response)
            {
                // Unlike the other two methods, this one does not log the radii reply before
                // parsing; ClubRadiiParser output goes to clubRadii.
                serviceListener.clubRadii(new ClubRadiiParser().parse(response));
            }

            @Override public void onResponseFailure(VolleyError error)
            {
                serviceListener.onReponseFailed();
            }
        });
    }
}
