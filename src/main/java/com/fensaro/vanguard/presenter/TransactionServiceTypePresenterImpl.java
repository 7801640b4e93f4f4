/*
 * Requests the service type for a transaction. It implements the invoice-details presenter
 * interface, so its getTransactionInvoiceDetail fills a different XML template with the auth
 * ticket, transaction id and sales origin and sends it under a service-type SOAP action.
 * onResponseRecieved reads the reply as a list of GetInvoiceNumberBySite and passes either that
 * list or the error text to the GetInvoiceNumberBySiteView. onReponseFailed signals a network
 * error.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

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

/**
 * It shares the method signature of the invoice-details presenter, so the transaction id and sales
 * origin arrive as strings, just as they do there.
 */
public class TransactionServiceTypePresenterImpl implements TransactionInvoiceDetailsPresenter, ServiceListener {
    private final GetInvoiceNumberBySiteView invoiceView;
    private final Context context;
    private final ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    public TransactionServiceTypePresenterImpl(
            ServiceInteractor serviceInteractor,
            GetInvoiceNumberBySiteView eqView) {
        this.invoiceView = eqView;
        this.context = App.context;
        this.serviceInteractor = serviceInteractor;
        this.csiPrefs = new CSIPreferences(App.context);
    }

    @Override
    public void getTransactionInvoiceDetail(String transactionId, String salesOrigin) {
        RequestInput inputParms = new RequestInput();
        // The same three placeholders as in the invoice-details request are filled, in the same
        // order, but into this template.
        String xmlRequest = Util.getXmlResource(R.raw.transaction_service_info_6, context);

        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));

        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##TRANSACTIONID##", transactionId);

        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SALESORIGIN##", salesOrigin);


        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction", "http://www.vendor.example/ApiService/GetServiceType");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        // The request body carries the session ticket, so it is not logged
        Log.d("CSI", "Xml request built");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        // Registration comes before the send so that the reply reaches this presenter.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int tag) {
        // Unlike the invoice-details presenter, this one reads the reply as a list. When an error
        // message is present, the list is not used and only the error text reaches the view.
        ArrayList<GetInvoiceNumberBySite> invoiceList = (ArrayList<GetInvoiceNumberBySite>) response;
        if (errorMessage != null) {
            invoiceView.showErrorMessage(errorMessage.getErrorMessage());
        } else {
            Log.i("Res", "" + invoiceList);
            invoiceView.onSuccess(invoiceList);
        }

    }

    @Override
    public void onReponseFailed(String errorResponse) {
        // The interactor's error text is dropped; only the fact of the failure is reported.
        invoiceView.onNetworkError();
    }

}
