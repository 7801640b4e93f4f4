/*
 * Runs three independent lookups for the series-sales flow through the injected communication
 * helper: site list, class search and categories. Each posts its RequestInput, parses the reply
 * with its own parser and calls the matching listener method: allSiteInfo, getAllClasses or
 * getCategories. All three share one failure callback with no arguments, so the listener cannot
 * tell which lookup failed or why. Requests may overlap, and nothing here orders their replies.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.GetCategoriesParser;
import com.fensaro.vanguard.parser.GetClassesParser;
import com.fensaro.vanguard.parser.SiteListParser;

public class BuySeriesSalesInteractorImpl implements BuySeriesSalesInteractor {
    private final ICommunicationHelper helper;

    /**
     * Read when each reply arrives, so it must be set before the first response; replacing it
     * redirects replies that are still pending.
     */
    private BuySeriesSalesServiceListener serviceListener;


    public BuySeriesSalesInteractorImpl(final ICommunicationHelper helper1) {
        super();
        this.helper = helper1;

    }


    @Override
    public void addServiceListener(final BuySeriesSalesServiceListener serviceListener1) {
        this.serviceListener = serviceListener1;
    }


    @Override
    public void sendGetSiteInfo(final RequestInput input) {
        helper.executePost(input, new ICommunicator() {
            @Override
            public void onResponseSuccess(final String serviceResponseXml) {
                Log.d("CSI", "Xml is "+serviceResponseXml);

                serviceListener.allSiteInfo(new SiteListParser().parse(serviceResponseXml));
            }

            @Override
            public void onResponseFailure(final VolleyError error) {
                serviceListener.onReponseFailed();
            }
        });
    }

    @Override
    public void sendSearchClassesInfo(final RequestInput input) {
        helper.executePost(input, new ICommunicator() {
            @Override
            public void onResponseSuccess(final String response) {
                Log.d("CSI", "zip code respone is "+response);
                // GetClassesParser turns the XML into the Services list that the listener
                // receives.
                serviceListener.getAllClasses(new GetClassesParser().parse(response));
            }

            @Override
            public void onResponseFailure(final VolleyError error) {
                serviceListener.onReponseFailed();
            }
        });
    }

    @Override
    public void sendCategoryInfo(final RequestInput input) {
        helper.executePost(input, new ICommunicator() {
            @Override
            public void onResponseSuccess(final String response) {
                Log.d("CSI", "category code respone is "+response);
                // GetCategoriesParser yields the Category list passed to getCategories.
                serviceListener.getCategories(new GetCategoriesParser().parse(response));
            }

            @Override
            public void onResponseFailure(final VolleyError error) {
                serviceListener.onReponseFailed();
            }
        });
    }
}
