/*
 * Fetches one transaction invoice by id. getTransactionInvoice fills an XML template with the
 * stored auth ticket and the id, sets SOAP headers, registers with the ServiceInteractor and sends
 * the request. onResponseRecieved reads the reply as a TransactionInvoice and looks for an error
 * text inside that object, not in the separate ErrorMessage argument. It then shows the first
 * caret-separated part of that text, the invoice itself, or a network error. onReponseFailed also
 * ends in the network-error view call.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.transfer.TransactionInvoice;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.TransactionInvoiceView;

import java.util.HashMap;

public class TransactionInvoicePresenterImpl implements TransactionInvoicePresenter, ServiceListener {
    private final TransactionInvoiceView mTransactionInfoList;
    private final Context context;
    private final ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    public TransactionInvoicePresenterImpl(
            ServiceInteractor serviceInteractor,
            TransactionInvoiceView mTransactionInfoList) {
        this.mTransactionInfoList = mTransactionInfoList;
        this.context = App.context;
        this.serviceInteractor = serviceInteractor;
        this.csiPrefs = new CSIPreferences(App.context);
    }

    @Override
    public void getTransactionInvoice(int transactionId) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.transaction_invoice_6, context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        // The int id is written as decimal text, so 1057 becomes "1057" in the body.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##TRANSACTIONID##", String.valueOf(transactionId));
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction", "http://www.vendor.example/ApiService/GetArTransactionById");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        // The request body carries the session ticket, so it is not logged
        Log.d("CSI", "Xml request built");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        // Registration comes before the send so that the reply is routed to this presenter's
        // callbacks.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);

    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int tag) {
        TransactionInvoice mTransactionInvoice = (TransactionInvoice) response;
        // A null response is reported to the view as a failed request.
        if (mTransactionInvoice != null) {
            // An empty error string counts as no error, so an invoice whose error text is "" is
            // shown as data. Otherwise the text is cut at the first caret, so "Not found^7" shows
            // "Not found".
            if (mTransactionInvoice.getErrorMessage() != null && mTransactionInvoice.getErrorMessage().length() > 0) {
                String[] errorMessages = mTransactionInvoice.getErrorMessage().split("\\^");
                mTransactionInfoList.showErrorMessageTransactionInvoice(errorMessages[0]);
            } else {
                mTransactionInfoList.onGetTransactionInvoice(mTransactionInvoice);
            }
        } else {
            mTransactionInfoList.onNetworkErrorTransactionInvoice();
        }

    }

    @Override
    public void onReponseFailed(String errorResponse) {
        // This is the same view call used for a null response, so the view cannot tell the two
        // cases apart.
        mTransactionInfoList.onNetworkErrorTransactionInvoice();
    }


}
