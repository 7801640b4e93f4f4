/*
 * Runs the class-search lookups against a SOAP service and forwards each result list to a
 * SearchClassView. Each get method builds a request body from a raw XML template filled with the
 * auth ticket and its arguments. It sets the SOAPAction and content-type headers, registers this
 * presenter and calls the matching send method on the interactor. Results return through
 * allSiteInfo, getCategories(List), getAllClasses and getAllInstructors, each of which passes its
 * list unchanged to the view. Any failure arrives through onReponseFailed.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.Category;
import com.fensaro.vanguard.dataobjects.transfer.Instructors;
import com.fensaro.vanguard.dataobjects.transfer.Services;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.SearchClassInteractor;
import com.fensaro.vanguard.services.SearchClassServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.SearchClassView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchClassPresenterImpl implements SearchClassPresenter, SearchClassServiceListener {
    private final SearchClassView searchView;
    private final Context context;
    private final SearchClassInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    /**
     * Takes the view first and the interactor second, the reverse of the other presenters'
     * constructors.
     */
    public SearchClassPresenterImpl(SearchClassView searchView, SearchClassInteractor searchClassInteractor) {
        this.searchView = searchView;
        this.context = App.context;
        this.serviceInteractor = searchClassInteractor;
        this.csiPrefs = new CSIPreferences(App.context);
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
        String xmlRequest = Util
                .getXmlResource(R.raw.getsitesbymodule, context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs
                .getString("authTicket"));
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction",
                "http://www.csisoftwareusa.com/ApiService/GetSitesByModule");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        // ##TYPE## gets the negated "guest" flag as text: a guest gives "false" and a non-guest
        // gives "true".
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##TYPE##", "" + !csiPrefs.getBoolean("guest"));
        params.headers = parameters;
        params.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendGetSiteInfo(params);
    }

    @Override
    public void getCategories(String selectedSiteId) {
        RequestInput params = new RequestInput();
        String xmlRequest = Util
                .getXmlResource(R.raw.getcategories, context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs
                .getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", selectedSiteId);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction",
                "http://www.csisoftwareusa.com/ApiService/GetCategories");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        params.headers = parameters;
        params.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendCategoryInfo(params);
    }

    @Override
    public void getClasses(String categoryGuid, String selectedSiteId) {
        RequestInput params = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.getclasses, context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs
                .getString("authTicket"));
        // When no specific category is chosen (null, the "All Categories" label or the all-zeros
        // GUID), the whole categoryGuid element is removed. This literal match only works if the
        // template holds exactly this element text; otherwise the placeholder stays in the body.
        if (categoryGuid == null || categoryGuid.equals("All Categories") ||
                categoryGuid.equals("00000000-0000-0000-0000-000000000000")) {
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                    "<apis:categoryGuid>##CATEGORYGUID##</apis:categoryGuid>", "");
        } else {
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CATEGORYGUID##", categoryGuid);
        }
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", selectedSiteId);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction",
                "http://www.csisoftwareusa.com/ApiService/GetGroupXServices");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        params.headers = parameters;
        params.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendSearchClassesInfo(params);
    }

    @Override
    public void getInstructors(String serviceGuid, String selectedSiteId) {
        RequestInput params = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.getinstructros, context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs
                .getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", selectedSiteId);
        // Same rule as the category filter: a null guid, the "All Classes" label or the all-zeros
        // GUID removes the whole guid element, and this needs the template text to match exactly.
        if (serviceGuid == null || serviceGuid.equals("All Classes") ||
                serviceGuid.equals("00000000-0000-0000-0000-000000000000")) {
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                    "<apis:guid>##SERVICEGUID##</apis:guid>", "");
        } else {
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                    "##SERVICEGUID##", serviceGuid);
        }
        HashMap<String, String> parameters = new HashMap<>();
        parameters
                .put("SOAPAction",
                        "http://www.csisoftwareusa.com/ApiService/GetServiceProviderListForGroupX");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        params.headers = parameters;
        params.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendInstructorsInfo(params);
    }

    @Override
    public void getAllClasses(List<Services> serviceList) {
        searchView.getServicesSuccess(serviceList);
    }

    @Override
    public void getAllInstructors(List<Instructors> instructorList) {
        searchView.getInstructorsSuccess(instructorList);
    }

    /**
     * Overload of the request method getCategories(String). This one is the service callback and
     * only forwards the list.
     */
    @Override
    public void getCategories(List<Category> categoryList) {
        searchView.getCategoriesSuccess(categoryList);
    }
}
