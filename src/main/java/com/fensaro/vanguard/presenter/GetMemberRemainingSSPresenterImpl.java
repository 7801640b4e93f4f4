/*
 * Sends a SOAP request built from seven placeholders and routes the list it gets back to a
 * GetInvoiceNumberBySiteView. getMemberRemainingSS combines two stored preferences, memberTicket
 * and authTicket, with the member, schedule, site and service IDs and the reservation-blocked
 * flag. It then registers this presenter with the ServiceInteractor and sends. onResponseRecieved
 * treats the reply as a list of GetInvoiceNumberBySite, the same element type and view that
 * GetInvoiceNumberBySitePresenterImpl uses, so both presenters share one view contract.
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

public class GetMemberRemainingSSPresenterImpl implements GetMemberRemainingSSPresenter, ServiceListener {

    private final Context context;
    /**
     * This field is typed as the invoice-number view even though this presenter issues a different
     * request; onSuccess and showErrorMessage come from that interface.
     */
    private final GetInvoiceNumberBySiteView invoiceView;
    private final ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    public GetMemberRemainingSSPresenterImpl(ServiceInteractor serviceInteractor, GetInvoiceNumberBySiteView eqView) {
        this.invoiceView = eqView;
        this.context = App.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(App.context);
    }

    @Override
    public void getMemberRemainingSS(String loggedInMemberId, String scheduleId, String siteID, String serviceGuid, boolean isReservationBlocked) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.get_member_remaining_ss_6, context);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://api.vendor.example/ApiService/GetMemberRemainingSeriesSales");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");

        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##LOGGEDINMEMBERID##", loggedInMemberId);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEID##", scheduleId);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteID);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SERVICEGUID##", serviceGuid);
        // String.valueOf turns the boolean into "true" or "false" before it is placed in the body.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##ISRESERVATIONBLOCKED##", String.valueOf(isReservationBlocked));
        Log.i("======Req========", "===========getMemberRemainingSS==========");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;

        // The presenter is registered as the listener ahead of the send, as in the other
        // presenters here.
        serviceInteractor.addServiceListener(GetMemberRemainingSSPresenterImpl.this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int param) {
        ArrayList<GetInvoiceNumberBySite> invoiceList = (ArrayList<GetInvoiceNumberBySite>) response;
        // An empty list is reported through showErrorMessage with an empty string. A non-empty
        // list is logged through its toString and passed on whole.
        if (invoiceList.size() == 0) {
            invoiceView.showErrorMessage("");
        } else {
            Log.i("======Res========", "===========getMemberRemainingSS==========" + invoiceList);
            invoiceView.onSuccess(invoiceList);
        }
    }

    @Override
    public void onReponseFailed(String errorResponse) {
        // Transport failures map to onNetworkError with no retry.
        invoiceView.onNetworkError();
    }
}
