/*
 * Builds SOAP requests for the programs search screen and hands the service's replies to the view.
 * Each request method loads an XML template from raw resources and fills its ##...## placeholders
 * with its arguments and with values read from CSIPreferences, such as the stored auth ticket. It
 * then sets the SOAPAction and Content-Type headers, registers this object as the interactor's
 * listener and calls the matching send method. The interactor answers through the
 * ProgramsServiceListener methods here, and each of them passes its result straight to
 * ProgramsView. A failed response becomes onNetworkError.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.BuddyList;
import com.fensaro.vanguard.dataobjects.transfer.CourseList;
import com.fensaro.vanguard.dataobjects.transfer.ProgramCategory;
import com.fensaro.vanguard.dataobjects.transfer.ProgramFiler;
import com.fensaro.vanguard.dataobjects.transfer.ProgramList;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;
import com.fensaro.vanguard.dataobjects.transfer.UdfList;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ProgramsInteractor;
import com.fensaro.vanguard.services.ProgramsServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.ProgramsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProgramsPresenterImpl implements ProgramsPresenter, ProgramsServiceListener {
    private final ProgramsView searchView;
    private final ProgramsInteractor serviceInteractor;
    /**
     * Taken from App.context, not from the view, and used only to load the raw XML templates.
     */
    private final Context context;
    /**
     * Preferences are queried inside each request method rather than copied into fields, so each
     * request uses the values stored at the moment it is built.
     */
    private final CSIPreferences csiPrefs;

    public ProgramsPresenterImpl(ProgramsView searchView, ProgramsInteractor serviceInteractor) {
        this.searchView = searchView;
        this.context = App.context;
        this.serviceInteractor = serviceInteractor;
        this.csiPrefs = new CSIPreferences(App.context);
    }

    @Override
    public void getInstructors(String courseGuid, String selectedSiteId, String categoryGuid) {
        RequestInput params = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.prinstructors, context);
        // Every template carries a ##VALUE## slot for the auth ticket, and every request method
        // fills it from the stored "authTicket" entry.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", selectedSiteId);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##COURSEGUID##", courseGuid);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CATEGORYGUID##", categoryGuid);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://www.api-vendor.example/ApiService/PR_GetCourseInstructors");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        params.headers = parameters;
        params.body = xmlRequest;
        Log.d("PROGRAM_MODULE", "INSTRUCTOR PRESENTER");
        // Registering before sending lets the interactor route the reply back to this presenter.
        // Every request method in this class repeats the pair in this order.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendInstructorsInfo(params);
    }

    @Override
    public void getInstructorsForSite(String selectedSiteId) {
        RequestInput params = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.prinstructorsite, context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", selectedSiteId);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://www.api-vendor.example/ApiService/PR_GetCourseInstructors");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        params.headers = parameters;
        params.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendInstructorsInfo(params);
    }

    @Override
    public void onReponseFailed() {
        searchView.onNetworkError();
    }

    @Override
    public void allSiteInfo(ArrayList<SiteList> siteList) {
        searchView.onGetSiteInfoSuccess(siteList);
    }

    @Override
    public void getLocations() {
        RequestInput params = new RequestInput();
        // Shares its template, SOAPAction and ##TYPE## value with getSites. Only the send method
        // differs.
        String xmlRequest = Util.getXmlResource(R.raw.getsitesbymodulesprogram, context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://www.api-vendor.example/ApiService/GetSitesByModule");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        // Concatenating the boolean with an empty string yields "true" or "false". Here the guest
        // flag goes in unchanged, so a guest session sends true.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##TYPE##", csiPrefs.getBoolean("guest") + "");
        params.headers = parameters;
        params.body = xmlRequest;
        Log.d("PROGRAM_MODULE", "LOCATION PRESENTER");
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendGetSiteInfo(params);
    }

    @Override
    public void getCategories(String selectedSiteId, String minAge, String maxAge,String inGuid) {
        RequestInput params = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.prcategorylist, context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", selectedSiteId);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##INSGUID##", inGuid);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MINAGE##", minAge);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MAXAGE##", maxAge);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://www.api-vendor.example/ApiService/PR_GetCategoriesList");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        params.headers = parameters;
        params.body = xmlRequest;
        Log.d("PROGRAM_MODULE", "CATEGORY PRESENTER");
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendCategoryInfo(params);
    }

    @Override
    public void getBuddies(String serviceGuid) {
        RequestInput params = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.buddylist, context);
        // Uses two stored tickets: the member ticket fills ##MEMBERTICKET## and the auth ticket
        // fills ##VALUE##.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SERVICEGUID##", serviceGuid);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://www.api-vendor.example/ApiService/Member_GetSubMemberAndBuddyList");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        params.headers = parameters;
        params.body = xmlRequest;
        Log.d("PROGRAM_MODULE", "BUDDY LIST PRESENTER");
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendBuddyListInfo(params);
    }

    @Override
    public void getUdf(String serviceGuid) {
        RequestInput params = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.udf, context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        // The service GUID argument fills the ##SCHEDULEGUID## slot of the UDF template.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEGUID##", serviceGuid);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://www.api-vendor.example/ApiService/GetProgramUdfList");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        params.headers = parameters;
        params.body = xmlRequest;
        Log.d("PROGRAM_MODULE", "UDF LIST PRESENTER");
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendAdditionalInfo(params);
    }

    @Override
    public void getPRSites(String selectedSiteId) {
        RequestInput params = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.getprsites, context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://www.api-vendor.example/ApiService/GetPRSitesByMembership");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        // Unlike getLocations, the guest flag is negated here, so a guest session sends false and
        // a non-guest session sends true.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##TYPE##", (!csiPrefs.getBoolean("guest")) + "");
        params.headers = parameters;
        params.body = xmlRequest;
        Log.d("PROGRAM_MODULE", "PR SITES PRESENTER");
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendPrGetSiteInfo(params);

    }

    /**
     * Uses the sites-by-module template with ##TYPE## filled as in getLocations, and sends through
     * sendPrGetSiteInfo, so the reply arrives on the same callback as getPRSites.
     */
    @Override
    public void getSites() {
        RequestInput params = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.getsitesbymodulesprogram, context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://www.api-vendor.example/ApiService/GetSitesByModule");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##TYPE##", csiPrefs.getBoolean("guest") + "");
        params.headers = parameters;
        params.body = xmlRequest;
        Log.d("PROGRAM_MODULE", "SITE PRESENTER");
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendPrGetSiteInfo(params);
    }

    @Override
    public void getCategoriesList(List<ProgramCategory> categoryList) {
        // Passes the category list to the view as received.
        searchView.getCategoriesSuccess(categoryList);
    }

    @Override
    public void getCourses(String selectedSiteId, String categoryGuid, String minAge, String maxAge, String insGuid) {
        RequestInput params = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.prcourselist, context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", selectedSiteId);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##INSGUID##", insGuid);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MINAGE##", minAge);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MAXAGE##", maxAge);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CATEGORYGUID##", categoryGuid);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://www.api-vendor.example/ApiService/PR_GetCourseList");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        params.headers = parameters;
        params.body = xmlRequest;
        Log.d("PROGRAM_MODULE", "COURSE PRESENTER");
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendCourseInfo(params);
    }

    @Override
    public void getCoursesList(List<CourseList> categoryList) {
        // Passes the course list to the view as received.
        searchView.getCourseList(categoryList);
    }

    @Override
    public void getProgramList(String selectedSiteId, String categoryGuid, String minAge, String maxAge, String insGuid, String courseGuid) {
        RequestInput params = new RequestInput();
        String xmlRequest;
        // A null category GUID selects the prsearch template, and any other value selects
        // programlist. Both templates then go through the same replacement sequence and the same
        // SOAPAction.
        if(categoryGuid==null){
            xmlRequest = Util.getXmlResource(R.raw.prsearch, context);
        }else{
            xmlRequest = Util.getXmlResource(R.raw.programlist, context);
        }

        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", selectedSiteId);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##INSGUID##", insGuid);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MINAGE##", minAge);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MAXAGE##", maxAge);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CATEGORYGUID##", categoryGuid);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##COURSEGUID##", courseGuid);
        // A logged-in member sends the stored "memId" and "MTypeId". Otherwise both slots get "0",
        // so a search made without a login sends ##MEMBERID## and ##MTYPEID## as 0.
        if (csiPrefs.getBoolean("isMemberLogged")) {
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERID##", csiPrefs.getString("memId"));
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MTYPEID##", csiPrefs.getString("MTypeId"));
        }else{
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERID##", "0");
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MTYPEID##", "0");
        }
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://www.api-vendor.example/ApiService/PR_GetProgramsList");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        params.headers = parameters;
        params.body = xmlRequest;
        Log.d("PROGRAM_MODULE", "PROGRAM LIST PRESENTER");
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendProgramListInfo(params);
    }


    @Override
    public void getProgramsList(List<ProgramList> categoryList) {
        // Passes the program list to the view as received.
        searchView.getProgramList(categoryList);
    }

    @Override
    public void getBuddyList(List<BuddyList> categoryList) {
        // Passes the buddy list to the view as received.
        searchView.getBuddyList(categoryList);
    }

    @Override
    public void getUdfList(List<UdfList> udfList) {
        searchView.getUdfList(udfList);
    }

    @Override
    public void getAllInstructors(List<ProgramFiler> insList) {
        // Passes the instructor entries to the view's instructor success callback.
        searchView.getInstructorsSuccess(insList);
    }
}
