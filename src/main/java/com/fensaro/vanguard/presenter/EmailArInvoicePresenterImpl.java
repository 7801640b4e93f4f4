/*
 * Sends a SOAP request asking the server to e-mail an AR invoice and passes the reply to a
 * GetInvoiceNumberBySiteView. The reply is expected as a list of GetInvoiceNumberBySite entries.
 * getEmailStatus fills the template with the stored member and auth tickets, the invoice number
 * and the transaction id. It then registers this presenter with the interactor and sends.
 * onResponseRecieved turns the list into a success or an error call, and onReponseFailed reports a
 * transport failure.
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

public class EmailArInvoicePresenterImpl implements EmailArInvoicePresenter, ServiceListener {
    private final GetInvoiceNumberBySiteView invoiceView;

    private final Context context;

    private final ServiceInteractor serviceInteractor;

    private final CSIPreferences csiPrefs;

    /**
     * Presenter for e-mailing an AR invoice.
     *
     * @param eqView
     * @param serviceInteractor
     */
    public EmailArInvoicePresenterImpl(ServiceInteractor serviceInteractor, GetInvoiceNumberBySiteView eqView) {
        // Context is taken from App.context, not from the view; the preferences built here supply
        // both tickets at send time.
        this.invoiceView = eqView;
        this.context = App.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(App.context);
    }

    /**
     * Sends the request to e-mail the given invoice.
     */
    @Override
    public void getEmailStatus(String invoiceNumber, String transId) {
        RequestInput inputParms = new RequestInput();
        String xmlRequestBody = Util.getXmlResource(R.raw.email_ar_invoice_6, context);
        HashMap<String, String> headerParms = new HashMap<>();
        headerParms.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Member_EmailArInvoice");
        headerParms.put("Content-Type", "text/xml;charset=UTF-8");

        // The four placeholders are replaced one after another on the same string: member ticket,
        // auth ticket, invoice number, then transaction id.
        xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
        xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##INVOICENUMBER##", invoiceNumber);
        xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##TRANSID##", transId);

        inputParms.headers = headerParms;
        inputParms.body = xmlRequestBody;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int transCode) {
        ArrayList<GetInvoiceNumberBySite> invoiceList = (ArrayList<GetInvoiceNumberBySite>) response;
        // An empty list goes to showErrorMessage with an empty string, so the view supplies its
        // own wording. The errorMessage argument and transCode are not consulted.
        if(invoiceList.size()==0){
            invoiceView.showErrorMessage("");
        }else {
            invoiceView.onSuccess(invoiceList);
        }
    }

    @Override
    public void onReponseFailed(String errorResponse) {
        // The failure text is dropped; the view only receives onNetworkError.
        invoiceView.onNetworkError();
    }
}
