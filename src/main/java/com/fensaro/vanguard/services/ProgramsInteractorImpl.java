/*
 * Runs each program lookup as a POST through the shared ICommunicationHelper, with one anonymous
 * ICommunicator per call. Most success handlers log the raw reply under PROGRAM_MODULE, run a
 * matching parser and pass the result to a listener method of their own. Callers therefore tell
 * results apart by which listener method fires. Calls are independent and may overlap, and the
 * listener must be registered before any reply arrives.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.CourseListParser;
import com.fensaro.vanguard.parser.ProgramFilterParser;
import com.fensaro.vanguard.parser.ProgramListParser;
import com.fensaro.vanguard.parser.ProgramsCategoryListParser;
import com.fensaro.vanguard.parser.ProgramsUdfListParser;
import com.fensaro.vanguard.parser.SiteListParser;
import com.fensaro.vanguard.parser.SubMemberBuddyListParser;

public class ProgramsInteractorImpl implements ProgramsInteractor {
    private final ICommunicationHelper helper;

    /**
     * Single listener shared by all eight requests; each addServiceListener call replaces it.
     */
    private ProgramsServiceListener serviceListener;

    //Constructor
    public ProgramsInteractorImpl(ICommunicationHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public void addServiceListener(ProgramsServiceListener listener)
    {
        this.serviceListener = listener;
    }

    @Override
    public void sendGetSiteInfo(RequestInput requestInput) {
        this.helper.executePost(requestInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String result) {
                Log.d("PROGRAM_MODULE", "SITE INFO INTERACTOR " + result);

            }

            @Override
            public void onResponseFailure(VolleyError error) {
                Log.d("PROGRAM_MODULE", "SITE INFO INTERACTOR " + error);
                // onReponseFailed takes no arguments, so the listener cannot tell which of the
                // eight requests failed; this holds for every failure handler in the class.
                serviceListener.onReponseFailed();
            }
        });
    }

    /**
     * Replies go through ProgramFilterParser to getAllInstructors; both outcomes log with the
     * INSTRUCTOR INFO INTERACTOR prefix, which helps when filtering logcat.
     */
    @Override
    public void sendInstructorsInfo(RequestInput requestInput) {
        this.helper.executePost(requestInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String result) {
                Log.d("PROGRAM_MODULE", "INSTRUCTOR INFO INTERACTOR " + result);
                serviceListener.getAllInstructors(new ProgramFilterParser().parse(result));

            }

            @Override
            public void onResponseFailure(VolleyError error) {
                Log.d("PROGRAM_MODULE", "INSTRUCTOR INFO INTERACTOR " + error);
                serviceListener.onReponseFailed();
            }
        });
    }
    /**
     * Replies go through ProgramsUdfListParser to getUdfList, so the listener sees this
     * additional-info reply as the UDF list.
     */
    @Override
    public void sendAdditionalInfo(RequestInput requestInput) {
        this.helper.executePost(requestInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String result) {
                Log.d("PROGRAM_MODULE", "ADDITIONAL INFO INTERACTOR " + result);
                serviceListener.getUdfList(new ProgramsUdfListParser().parse(result));

            }

            @Override
            public void onResponseFailure(VolleyError error) {
                Log.d("PROGRAM_MODULE", "ADDITIONAL INFO INTERACTOR " + error);
                serviceListener.onReponseFailed();
            }
        });
    }

    /**
     * Replies go through ProgramsCategoryListParser to getCategoriesList.
     */
    @Override
    public void sendCategoryInfo(RequestInput requestInput) {
        this.helper.executePost(requestInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String result) {
                Log.d("PROGRAM_MODULE", "CATEGORY INTERACTOR " + result);
                serviceListener.getCategoriesList(new ProgramsCategoryListParser().parse(result));

            }

            @Override
            public void onResponseFailure(VolleyError error) {
                Log.d("PROGRAM_MODULE", "CATEGORY INTERACTOR " + error);
                serviceListener.onReponseFailed();
            }
        });
    }

    /**
     * Replies go through CourseListParser to getCoursesList.
     */
    @Override
    public void sendCourseInfo(RequestInput requestInput) {
        this.helper.executePost(requestInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String result) {
                Log.d("PROGRAM_MODULE", "COURSE INFO INTERACTOR " + result);
                serviceListener.getCoursesList(new CourseListParser().parse(result));

            }

            @Override
            public void onResponseFailure(VolleyError error) {
                Log.d("PROGRAM_MODULE", "COURSE INFO INTERACTOR " + error);
                serviceListener.onReponseFailed();
            }
        });
    }

    /**
     * Replies go through ProgramListParser to getProgramsList.
     */
    @Override
    public void sendProgramListInfo(RequestInput requestInput) {
        this.helper.executePost(requestInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String result) {
                Log.d("PROGRAM_MODULE", "PROGRAM LIST INTERACTOR " + result);
                serviceListener.getProgramsList(new ProgramListParser().parse(result));

            }

            @Override
            public void onResponseFailure(VolleyError error) {
                Log.d("PROGRAM_MODULE", "PROGRAM LIST INTERACTOR " + error);
                serviceListener.onReponseFailed();
            }
        });
    }
    /**
     * Replies go through SubMemberBuddyListParser to getBuddyList.
     */
    @Override
    public void sendBuddyListInfo(RequestInput requestInput) {
        this.helper.executePost(requestInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String result) {
                Log.d("PROGRAM_MODULE", "BUDDY LIST INTERACTOR " + result);
                serviceListener.getBuddyList(new SubMemberBuddyListParser().parse(result));

            }

            @Override
            public void onResponseFailure(VolleyError error) {
                Log.d("PROGRAM_MODULE", "BUDDY LIST INTERACTOR " + error);
                serviceListener.onReponseFailed();
            }
        });
    }

    /**
     * Despite the PR LIST log prefix, this request's reply is the one that reaches the listener as
     * site data, through SiteListParser and allSiteInfo.
     */
    @Override
    public void sendPrGetSiteInfo(RequestInput requestInput) {
        this.helper.executePost(requestInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String result) {
                Log.d("PROGRAM_MODULE", "PR LIST INTERACTOR " + result);
                // The raw reply is logged in full at debug level before parsing, as in the other
                // success handlers.
                serviceListener.allSiteInfo(new SiteListParser().parse(result));

            }

            @Override
            public void onResponseFailure(VolleyError error) {
                Log.d("PROGRAM_MODULE", "PR LIST INTERACTOR " + error);
                serviceListener.onReponseFailed();
            }
        });
    }
}
