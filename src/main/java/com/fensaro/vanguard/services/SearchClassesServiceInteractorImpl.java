/*
 * Runs the four class-search lookups through an ICommunicationHelper and routes each parsed reply
 * to the matching SearchClassServiceListener callback. Every send method follows one pattern. It
 * posts the RequestInput, and on success it logs the raw response, parses it with a new parser for
 * that kind of data and passes the result on. On failure it calls onReponseFailed() with no
 * detail. The requests share no state except the listener, which must be registered before any
 * reply arrives.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.GetCategoriesParser;
import com.fensaro.vanguard.parser.GetClassesParser;
import com.fensaro.vanguard.parser.GetInstructorsParser;
import com.fensaro.vanguard.parser.SiteListParser;

public class SearchClassesServiceInteractorImpl implements SearchClassInteractor
{
    private final ICommunicationHelper helper;
    /**
     * Each callback reads this field when its reply arrives, so replacing it through
     * addServiceListener redirects replies that are still pending.
     */
    private SearchClassServiceListener serviceListener;

    public SearchClassesServiceInteractorImpl(ICommunicationHelper helper)
    {
        this.helper = helper;
    }

    @Override public void addServiceListener(SearchClassServiceListener serviceListener)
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
                // SiteListParser output goes to allSiteInfo, the one callback typed with
                // ArrayList.
                serviceListener.allSiteInfo(new SiteListParser().parse(response));
            }

            @Override public void onResponseFailure(VolleyError error)
            {
                serviceListener.onReponseFailed();
            }
        });
    }

    @Override public void sendSearchClassesInfo(RequestInput input)
    {
        helper.executePost(input, new ICommunicator()
        {
            @Override public void onResponseSuccess(String response)
            {
                Log.d("CSI", "zip code respone is " + response);
                // GetClassesParser results are delivered to getAllClasses as the Services list.
                serviceListener.getAllClasses(new GetClassesParser().parse(response));
            }

            @Override public void onResponseFailure(VolleyError error)
            {
                // Every failure path here is identical, so the listener cannot tell which of the
                // four requests failed.
                serviceListener.onReponseFailed();
            }
        });
    }

    @Override public void sendInstructorsInfo(RequestInput input)
    {
        helper.executePost(input, new ICommunicator()
        {
            @Override public void onResponseSuccess(String response)
            {
                Log.d("CSI", "zip code respone is " + response);
                // GetInstructorsParser output reaches getAllInstructors as a list of Instructors.
                serviceListener.getAllInstructors(new GetInstructorsParser().parse(response));
            }

            @Override public void onResponseFailure(VolleyError error)
            {
                serviceListener.onReponseFailed();
            }
        });
    }

    @Override public void sendCategoryInfo(RequestInput input)
    {
        helper.executePost(input, new ICommunicator()
        {
            @Override public void onResponseSuccess(String response)
            {
                Log.d("CSI", "zip code respone is " + response);
                // GetCategoriesParser output reaches getCategories as a list of Category.
                serviceListener.getCategories(new GetCategoriesParser().parse(response));
            }

            @Override public void onResponseFailure(VolleyError error)
            {
                serviceListener.onReponseFailed();
            }
        });
    }
}
