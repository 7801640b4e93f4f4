/*
 * Builds a SOAP request for an invoice number at a given site and hands the reply to a
 * GetInvoiceNumberBySiteView. getInvoiceNumber loads an XML template from raw resources, fills in
 * the stored authTicket and the site ID, and sets the SOAPAction and content-type headers. It then
 * registers this presenter with the ServiceInteractor and sends. The interactor answers through
 * onResponseRecieved with a list, or through onReponseFailed, and each answer maps to one view
 * method.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.transfer.GetInvoiceNumberBySite;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.GetInvoiceNumberBySiteView;

import java.util.ArrayList;
import java.util.HashMap;

public class GetInvoiceNumberBySitePresenterImpl implements GetInvoiceNumberBySitePresenter, ServiceListener {

    private final Context context;
    private final GetInvoiceNumberBySiteView invoiceView;
    private final ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    public GetInvoiceNumberBySitePresenterImpl(ServiceInteractor serviceInteractor, GetInvoiceNumberBySiteView eqView) {
        this.invoiceView = eqView;
        this.context = App.context;
        this.serviceInteractor = serviceInteractor;
        // The authTicket preference is read on every call to getInvoiceNumber, not cached in this
        // presenter.
        csiPrefs = new CSIPreferences(App.context);
    }

    @Override
    public void getInvoiceNumber(String siteID)
    {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.getinvoicenumberbysite, context);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://api.vendor.example/ApiService/GetInvoiceNumberBySite");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteID);
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;

        // Makes this presenter the receiver of the interactor's callbacks before the request goes
        // out.
        serviceInteractor.addServiceListener(GetInvoiceNumberBySitePresenterImpl.this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int param) {
        ArrayList<GetInvoiceNumberBySite> invoiceList = (ArrayList<GetInvoiceNumberBySite>) response;
        // An empty list is shown as an error with an empty message; errorMessage and param are not
        // read here.
        if (invoiceList.size() == 0) {
            invoiceView.showErrorMessage("");
        } else {
            invoiceView.onSuccess(invoiceList);
        }
    }

    @Override
    public void onReponseFailed(String errorResponse) {
        invoiceView.onNetworkError();
    }
}
