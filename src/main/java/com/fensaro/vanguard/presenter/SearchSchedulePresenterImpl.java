/*
 * Presents the schedule-search screen by building SOAP requests for sites, categories, classes,
 * instructors, resources, durations and time slots, and relaying each parsed result back to the
 * view. Every request method loads a raw XML template, fills its placeholders with the stored auth
 * ticket and the caller's ids, sets the SOAPAction and XML content-type headers, registers this
 * presenter as the interactor's listener, and then sends. The interactor answers through the
 * listener callbacks in the second half of the class, and each of them hands its list unchanged to
 * the matching view method. The network-failure callback maps to the view's single network-error
 * handler.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.Category;
import com.fensaro.vanguard.dataobjects.transfer.Duration;
import com.fensaro.vanguard.dataobjects.transfer.Instructors;
import com.fensaro.vanguard.dataobjects.transfer.Resources;
import com.fensaro.vanguard.dataobjects.transfer.Services;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;
import com.fensaro.vanguard.dataobjects.transfer.TimeList;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.SearchScheduleInteractor;
import com.fensaro.vanguard.services.SearchScheduleServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.SearchSchedulesView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts both as the presenter the view calls and as the listener the interactor calls back, so
 * requests and responses meet in one object.
 */
public class SearchSchedulePresenterImpl implements SearchSchedulePresenter,SearchScheduleServiceListener {

    private final SearchSchedulesView searchView;
    private final SearchScheduleInteractor serviceInteractor;
    /**
     * Taken from the application-wide context rather than from the view, so template loading does
     * not depend on the calling screen.
     */
    private final Context context;
    /**
     * Read for the auth and member tickets, the guest and member-login flags, and the home site id
     * used in requests.
     */
    private final CSIPreferences csiPrefs;

    /**
     * The view receives every result and the interactor performs every request; neither is
     * replaced after construction.
     */
    public SearchSchedulePresenterImpl(final SearchSchedulesView searchView,
                                 final SearchScheduleInteractor interactor) {
        this.searchView = searchView;
        this.context = App.context;
        this.serviceInteractor = interactor;
        this.csiPrefs = new CSIPreferences(App.context);
    }

    /**
     * Any failed request reaches the view as the same network error, whichever request caused it.
     */
    @Override
    public void onReponseFailed() {
        searchView.onNetworkError();
    }

    @Override
    public void allSiteInfo(ArrayList<SiteList> siteInfo) {
        searchView.onGetSiteInfoSuccess(siteInfo);
    }

    /**
     * Requests the site list; the ##TYPE## placeholder gets the negation of the stored guest flag
     * as text, so a guest (true) sends "false" and a non-guest sends "true".
     */
    @Override
    public void getLocations() {
        RequestInput params = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.getsitesbymodulesc, this.context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetSitesByModule");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##TYPE##", "" + !csiPrefs.getBoolean("guest"));
        params.headers = parameters;
        params.body = xmlRequest;
        // The listener must be registered before sending, or the site-list callback would not
        // reach this presenter.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendGetSiteInfo(params);
    }

    /**
     * Requests the categories for one site; the result comes back through the list overload of
     * getCategories.
     */
    @Override
    public void getCategories(String siteID) {
        RequestInput params = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.getcategorylist, this.context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteID);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetCategoriesList");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        params.headers = parameters;
        params.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendCategoryInfo(params);
    }

    /**
     * Like getCategories but also fills ##HOMESITEID## with the stored "Siteid" preference and
     * uses a different template and SOAPAction; the result arrives through the same category
     * callback.
     */
    @Override
    public void getCategoriesForLoggedIn(String siteID) {
        RequestInput params = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.nonloggedgetcategorylist, this.context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteID);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##HOMESITEID##", csiPrefs.getString("Siteid"));
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetCategoriesByHomeSiteId");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        params.headers = parameters;
        params.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendCategoryInfo(params);
    }

    /**
     * Requests the services in one category; the single siteID fills both the ##HOMESITEID## and
     * ##SITEID## placeholders.
     */
    @Override
    public void getClasses(String categoryID, String siteID) {
        RequestInput params = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.getclassesforschedules, this.context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CATEGORYGUID##", categoryID);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##HOMESITEID##", siteID);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteID);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetSchedulerServiceList");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        params.headers = parameters;
        params.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendSearchClassesInfo(params);
    }

    /**
     * Picks template and SOAPAction by the stored member-login flag; only the logged-in template
     * gets the member ticket, while the auth ticket, site id and service id are filled after the
     * branch for both cases.
     */
    @Override
    public void getInstructors(String serviceId, String siteId, String selectedDate) {
        RequestInput params = new RequestInput();
        String xmlRequest;
        HashMap<String, String> parameters = new HashMap<>();
        if (csiPrefs.getBoolean("isMemberLogged")) {
            xmlRequest = Util.getXmlResource(R.raw.getinstructorschedules_login, this.context);
            parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Member_GetAvailableProviderListForFamilyMembers");
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
        } else {
            xmlRequest = Util.getXmlResource(R.raw.getinstructorschedules_nonlogin, this.context);
            parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetAvailableProviderList");
        }
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteId);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SERVICEGUID##", serviceId);
        // Added after the branch so both request kinds carry the same content type alongside their
        // own SOAPAction.
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        params.headers = parameters;
        params.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendInstructorsInfo(params);
    }

    /**
     * Requests resources for a service at a site, filling the auth ticket, site id and service id.
     */
    @Override
    public void getResources(String serviceId, String siteId, String selectedDate) {
        RequestInput params = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.getresources, this.context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteId);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SERVICEGUID##", serviceId);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetResourceList");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        params.headers = parameters;
        params.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendResourcesInfo(params);
    }

    /**
     * Interactor callback for the classes request; the list reaches the view as services.
     */
    @Override
    public void getAllClasses(List<Services> services) {
        searchView.getServicesSuccess(services);
    }

    @Override
    public void getAllInstructors(List<Instructors> instructorsInfo) {
        searchView.getInstructorsSuccess(instructorsInfo);
    }

    @Override
    public void getCategories(List<Category> categories) {
        searchView.getCategoriesSuccess(categories);
    }

    /**
     * Requests the durations for one service; the answer arrives through the list overload of
     * getDuration.
     */
    @Override
    public void getDuration(final String serviceId) {
        RequestInput params = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.getduration, this.context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SERVICEGUID##", serviceId);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetFacilityMgtTimeDurations");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        params.headers = parameters;
        params.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendDurationInfo(params);
    }

    /**
     * Requests time slots for a site and date; the answer arrives through the list overload of
     * getTimeList.
     */
    @Override
    public void getTimeList(final String serviceId, String date, String siteId) {
        RequestInput params = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.gettimelist, this.context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteId);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##DATE##", date);

        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetFacilityMgtTimeList");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        params.headers = parameters;
        params.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendTimeListInfo(params);
    }

    @Override
    public void getAllResources(List<Resources> resourcesInfo) {
        searchView.getResourcesSuccess(resourcesInfo);
    }

    /**
     * Callback overload that shares its name with the request method above and differs only by
     * parameter type.
     */
    @Override
    public void getDuration(List<Duration> durationInfo) {
        searchView.getDurationList(durationInfo);
    }

    @Override
    public void getTimeList(List<TimeList> timeLists) {
        searchView.getTimeList(timeLists);
    }
}
