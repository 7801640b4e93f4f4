/*
 * Runs the seven schedule-search lookups through an ICommunicationHelper and hands each parsed
 * reply to the matching SearchScheduleServiceListener callback. Each send method posts its
 * RequestInput with its own anonymous ICommunicator. On success it logs the raw response, builds a
 * new parser for that data kind and passes the parse result on. On failure it calls
 * onReponseFailed() without the VolleyError. The first four methods mirror the class-search
 * interactor call for call, using the same parsers. The requests share only the listener field,
 * which must be set before a reply arrives.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.GetCategoriesParser;
import com.fensaro.vanguard.parser.GetClassesParser;
import com.fensaro.vanguard.parser.GetDurationParser;
import com.fensaro.vanguard.parser.GetInstructorsParser;
import com.fensaro.vanguard.parser.GetResourcesParser;
import com.fensaro.vanguard.parser.GetTimeListParser;
import com.fensaro.vanguard.parser.SiteListParser;

public class SearchSchedulesInteractorImpl implements SearchScheduleInteractor
{
    private final ICommunicationHelper helper;
    /**
     * Each callback reads this field at reply time, so replacing it through addServiceListener,
     * which overwrites rather than adds, redirects replies still pending.
     */
    private SearchScheduleServiceListener serviceListener;

    public SearchSchedulesInteractorImpl(ICommunicationHelper helper)
    {
        this.helper = helper;
    }

    @Override public void addServiceListener(SearchScheduleServiceListener serviceListener)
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
                // SiteListParser output feeds allSiteInfo, whose parameter is an ArrayList rather
                // than a List.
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
                // The class-search reply is parsed into Services entries for getAllClasses.
                serviceListener.getAllClasses(new GetClassesParser().parse(response));
            }

            @Override public void onResponseFailure(VolleyError error)
            {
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
                Log.d("CSI", "instructors code respone is " + response);
                // Uses the same GetInstructorsParser as the class-search interactor, so both
                // listeners receive Instructors objects.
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
                Log.d("CSI", "category code respone is " + response);
                // GetCategoriesParser output reaches getCategories as a list of Category.
                serviceListener.getCategories(new GetCategoriesParser().parse(response));
            }

            @Override public void onResponseFailure(VolleyError error)
            {
                serviceListener.onReponseFailed();
            }
        });
    }

    @Override
    public void sendResourcesInfo(RequestInput input)
    {
        helper.executePost(input, new ICommunicator()
        {
            @Override public void onResponseSuccess(String response)
            {
                Log.d("CSI", "resources code respone is " + response);
                // The resources reply goes to getAllResources. This method and the next two exist
                // only on the schedule side.
                serviceListener.getAllResources(new GetResourcesParser().parse(response));
            }

            @Override public void onResponseFailure(VolleyError error)
            {
                serviceListener.onReponseFailed();
            }
        });
    }

    @Override
    public void sendTimeListInfo(RequestInput input)
    {
        helper.executePost(input, new ICommunicator()
        {
            @Override public void onResponseSuccess(String response)
            {
                Log.d("CSI", "resources code respone is " + response);
                // GetTimeListParser output reaches getTimeList as a list of TimeList entries.
                serviceListener.getTimeList(new GetTimeListParser().parse(response));
            }

            @Override public void onResponseFailure(VolleyError error)
            {
                serviceListener.onReponseFailed();
            }
        });
    }

    @Override
    public void sendDurationInfo(RequestInput input) {
        helper.executePost(input, new ICommunicator()
        {
            @Override public void onResponseSuccess(String response)
            {
                Log.d("CSI", "resources code respone is " + response);
                // The duration reply is parsed by GetDurationParser and delivered through
                // getDuration.
                serviceListener.getDuration(new GetDurationParser().parse(response));
            }

            @Override public void onResponseFailure(VolleyError error)
            {
                // As in every method here, the failure carries no detail, so the listener cannot
                // tell which of the seven requests failed.
                serviceListener.onReponseFailed();
            }
        });
    }

}
