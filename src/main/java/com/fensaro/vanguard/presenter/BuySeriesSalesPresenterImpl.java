/*
 * Builds SOAP requests for the series-sales purchase flow and relays the replies to a
 * BuySeriesSalesView. Each request method loads a raw XML template, puts the stored authTicket and
 * its own arguments into placeholder tokens, attaches SOAPAction and Content-Type headers, then
 * registers this presenter with the interactor and sends. The interactor calls back one of the
 * listener methods, which hand the list or the failure to the view. getCategories and getClasses
 * both take a site id, and getClasses also takes a category guid; the caller picks these values
 * from earlier results.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.Category;
import com.fensaro.vanguard.dataobjects.transfer.Services;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.BuySeriesSalesInteractor;
import com.fensaro.vanguard.services.BuySeriesSalesServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.BuySeriesSalesView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BuySeriesSalesPresenterImpl implements BuySeriesSalesPresenter, BuySeriesSalesServiceListener {

    /**
     * Receives every result and every failure; it is set once in the constructor.
     */
    private final BuySeriesSalesView searchView;
    private final Context context;
    private final BuySeriesSalesInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    public BuySeriesSalesPresenterImpl(BuySeriesSalesView searchView, BuySeriesSalesInteractor serviceInteractor) {
        this.searchView = searchView;
        // Templates are loaded with the application-wide context from App, not with a context
        // passed in.
        context = App.context;
        this.serviceInteractor = serviceInteractor;
        // Supplies the authTicket and the login flags that are read each time a request is built.
        csiPrefs = new CSIPreferences(App.context);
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
        String xmlRequest = Util.getXmlResource(R.raw.sites_by_module_and_login_usertype, context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));

        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetSitesByModule");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");

        // The booleans become the text "true" or "false" by string concatenation; for example, a
        // stored guest flag of true fills ##ISNONMEMBERLOGIN## with "true".
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##ISMEMBERPORTALLOGIN##", csiPrefs.getBoolean("isMemberLogged") + "");
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##ISNONMEMBERLOGIN##", csiPrefs.getBoolean("guest") + "");

        params.headers = parameters;
        params.body = xmlRequest;

        Log.d("CSI", "body prepared");

        // The listener is registered before sending, so the reply has somewhere to go when it
        // arrives.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendGetSiteInfo(params);
    }


    @Override
    public void getCategories(String moduleFor, String selectedSiteId) {
        RequestInput params = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.getcategories_buy_seriessales, context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MODULEFOR##", moduleFor);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", selectedSiteId);

        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetCategories");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");

        params.headers = parameters;
        params.body = xmlRequest;

        Log.d("CSI", "body prepared");

        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendCategoryInfo(params);
    }

    @Override
    public void getClasses(String categoryGuid, String moduleFor,String selectedSiteId) {
        RequestInput params = new RequestInput();
        String xmlRequest;

        HashMap<String, String> parameters = new HashMap<String, String>();

        // Scheduler services use their own request; everything else is treated as group exercise
        if ("SCH_Scheduler".equalsIgnoreCase(moduleFor)) {
            xmlRequest = Util.getXmlResource(R.raw.get_scheduler_services, context);
            parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetSchedulerServices");
        } else {
            xmlRequest = Util.getXmlResource(R.raw.get_group_ex_services, context);
            parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetGroupExServices");
        }

        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CATEGORYGUID##", categoryGuid);
        // The same selected site id fills both the home-site token and the site token.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##HOMESITEID##", selectedSiteId);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", selectedSiteId);

        // Content-Type is added after the branch because it is the same for both service kinds.
        parameters.put("Content-Type", "text/xml;charset=UTF-8");

        params.headers = parameters;
        params.body = xmlRequest;

        Log.d("CSI", "body prepared");

        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendSearchClassesInfo(params);
    }

    @Override
    public void getAllClasses(List<Services> serviceList) {
        searchView.getServicesSuccess(serviceList);
    }

    @Override
    public void getCategories(List<Category> categoryList) {
        searchView.getCategoriesSuccess(categoryList);
    }
}
