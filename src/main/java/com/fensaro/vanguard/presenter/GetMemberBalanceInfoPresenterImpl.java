/*
 * Requests member balance information over SOAP and routes the reply to a
 * GetMemberBalanceInfoView. getMemberBalanceInfo takes no arguments and fills an XML template with
 * two stored preferences, memberTicket and authTicket. It registers this presenter as the
 * ServiceInteractor's listener and then sends. The reply comes back through onResponseRecieved as
 * a GetMemberBalanceInfo, which is shown either as error text or as the result; a transport
 * failure goes to onNetworkError.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.transfer.GetMemberBalanceInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.GetMemberBalanceInfoView;

import java.util.HashMap;

public class GetMemberBalanceInfoPresenterImpl implements GetMemberBalanceInfoPresenter, ServiceListener {
    private final ServiceInteractor serviceInteractor;
    private final GetMemberBalanceInfoView balanceInfoView;
    private final Context context;
    private final CSIPreferences csiPrefs;

    public GetMemberBalanceInfoPresenterImpl(ServiceInteractor serviceInteractor, GetMemberBalanceInfoView balanceInfoView) {


        this.context = App.context;
        this.serviceInteractor = serviceInteractor;
        this.balanceInfoView = balanceInfoView;
        csiPrefs = new CSIPreferences(App.context);
    }

    @Override
    public void getMemberBalanceInfo() {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.get_member_balance_info_6, context);

        HashMap<String, String> parameters = new HashMap<>();

        parameters.put("SOAPAction", "http://api.vendor.example/ApiService/Member_GetMemberBalanceInfo");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        // Both tickets come from preferences at call time, so a memberTicket must already be
        // stored for the request to carry one.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        Log.d("CSI", "MemberBalanceInfo :");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        serviceInteractor.addServiceListener(GetMemberBalanceInfoPresenterImpl.this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int param) {
        // A null response is reported as a network error.
        GetMemberBalanceInfo bookingReservation = (GetMemberBalanceInfo) response;
        if (bookingReservation != null) {
            // A non-empty errorMsg takes precedence over the data, and only the text before the
            // first caret is shown, so "Ticket expired^1042" becomes "Ticket expired". A null or
            // empty errorMsg means success.
            if (bookingReservation.getErrorMsg() != null && bookingReservation.getErrorMsg().length() > 0) {
                String msg = bookingReservation.getErrorMsg().split("\\^")[0];
                balanceInfoView.showBIErrorMessage(msg);
            } else {
                balanceInfoView.getMemberBalanceInfo(bookingReservation);
            }

        } else {
            balanceInfoView.onNetworkError();
        }
    }

    @Override
    public void onReponseFailed(String errorResponse) {
        // Transport failures and a null parsed reply both end in this same view call.
        balanceInfoView.onNetworkError();
    }
}
