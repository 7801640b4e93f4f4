/*
 * Presents the site-search screen by building SOAP requests for sites, zip-code matches and radii,
 * and forwarding each answer to the view. Each request fills an XML template with the stored auth
 * ticket, sets the SOAPAction and XML content-type headers, registers this presenter with the
 * interactor and sends. The interactor replies through the listener callbacks below, which pass
 * the lists straight to the matching view methods; a failed request becomes the view's network
 * error.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.RadiiInfo;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;
import com.fensaro.vanguard.dataobjects.transfer.ZipCodeInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.SearchServiceInteractor;
import com.fensaro.vanguard.services.SearchSiteServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.SearchSiteView;

import java.util.HashMap;
import java.util.List;

public class SearchSitePresenterImpl implements SearchSitePresenter, SearchSiteServiceListener {

    private final SearchSiteView searchView;
    private final SearchServiceInteractor serviceInteractor;
    /**
     * The application-wide context, used only to load the raw XML templates.
     */
    private final Context context;
    private final CSIPreferences csiPrefs;

    public SearchSitePresenterImpl(final SearchSiteView searchView,
                                   final SearchServiceInteractor interactor) {
        this.searchView = searchView;
        this.context = App.context;
        this.serviceInteractor = interactor;
        this.csiPrefs = new CSIPreferences(App.context);
    }

    /**
     * Requests every site; the template needs only the auth ticket, and the result returns through
     * allSiteInfo.
     */
    public void getSiteInfo() {

        RequestInput params = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.getsitesinfo, this.context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetSitesByAvailableMtypes");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        params.headers = parameters;
        params.body = xmlRequest;
        // Registering before sending ensures the response callback reaches this presenter.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendGetSiteInfo(params);
    }

    @Override
    public void getSiteInfoByZipcode(String zipCode) {
        RequestInput params = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.getinfobyzipcode, this.context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##ZIPCODE##", zipCode);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetZipCodelistByZipCode");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        params.headers = parameters;
        params.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendSearchCriteria(params);
    }

    @Override
    public void getRadii() {
        RequestInput params = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.getclubradii, this.context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetOlsClubRadii");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        params.headers = parameters;
        params.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendRadii(params);
    }

    /**
     * Shared failure path for all three requests, so the view cannot tell which one failed.
     */
    @Override
    public void onReponseFailed() {
        searchView.onNetworkError();
    }

    @Override
    public void allSiteInfo(List<SiteList> siteList) {
        searchView.onGetSiteInfoSuccess(siteList);
    }

    @Override
    public void clubRadii(List<RadiiInfo> radiiList) {
        searchView.onClubRadii(radiiList);
    }

    @Override
    public void onZipcodeResponse(List<ZipCodeInfo> zipCodeInfo) {
        searchView.onZipCodeSearch(zipCodeInfo);
    }
}
