/*
 * Requests invoice details for one transaction. getTransactionInvoiceDetail fills an XML template
 * with the stored auth ticket, the transaction id and the sales origin, adds SOAP headers,
 * registers with the ServiceInteractor and sends the request. The reply comes back through
 * onResponseRecieved, which shows either the error text or a GetInvoiceNumberBySite result on the
 * InvoiceView. onReponseFailed reports a network error instead.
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
import com.fensaro.vanguard.ui.viewlisteners.InvoiceView;

import java.util.HashMap;

public class TransactionInvoiceDetailsPresenterImpl implements TransactionInvoiceDetailsPresenter, ServiceListener {
    private final InvoiceView mTransactionInfoList;
    private final Context context;
    private final ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    public TransactionInvoiceDetailsPresenterImpl(
            ServiceInteractor serviceInteractor,
            InvoiceView mTransactionInfoList) {
        this.mTransactionInfoList = mTransactionInfoList;
        this.context = App.context;
        this.serviceInteractor = serviceInteractor;
        this.csiPrefs = new CSIPreferences(App.context);
    }

    @Override
    public void getTransactionInvoiceDetail(String transactionId, String salesOrigin) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.transaction_invoice_details_6, context);
        // Only the auth ticket is filled here. Unlike the statement and transaction list requests,
        // no member ticket is placed in this template.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));

        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##TRANSACTIONID##", transactionId);

        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SALESORIGIN##", salesOrigin);


        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction", "http://www.vendor.example/ApiService/GetInvoiceDetails");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        // The request body carries the session ticket, so it is not logged
        Log.d("CSI", "Xml request built");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        // Registration comes before the send so that the reply is delivered to this presenter.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int tag) {
        // The response is read as a single GetInvoiceNumberBySite, not as a list. When an error
        // message is present, this value is not used and only the error text reaches the view.
        GetInvoiceNumberBySite invoiceList = (GetInvoiceNumberBySite) response;
        if (errorMessage != null) {
            mTransactionInfoList.showErrorMessageInvoice(errorMessage.getErrorMessage());
        } else {
            Log.i("Res", "" + invoiceList);
            mTransactionInfoList.onSuccessInvoice(invoiceList);
        }

    }

    @Override
    public void onReponseFailed(String errorResponse) {
        // The interactor's error text is not passed on; the view only learns that the request
        // failed.
        mTransactionInfoList.onNetworkErrorInvoice();
    }

}
