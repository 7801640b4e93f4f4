/*
 * Asks the service for a member's credentials by member number and reports the outcome to a
 * GetMemberForgotPasswordView. getUserCredentials fills the XML template with the stored
 * authTicket and the member number, attaches the SOAP headers, registers this presenter and sends
 * through the ServiceInteractor. onResponseRecieved receives a GetMemberUserPass and makes one of
 * three view calls: error text, the success object, or a network error. onReponseFailed uses that
 * same network-error call.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.transfer.GetMemberUserPass;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.GetMemberForgotPasswordView;

import java.util.HashMap;

public class GetMemberForgotPasswordPresenterImpl implements GetMemberForgotPasswordPresenter, ServiceListener {
    private final ServiceInteractor serviceInteractor;
    private final GetMemberForgotPasswordView membersView;
    private final Context context;
    private final CSIPreferences csiPrefs;

    public GetMemberForgotPasswordPresenterImpl(ServiceInteractor serviceInteractor, GetMemberForgotPasswordView balanceInfoView) {


        this.context = App.context;
        this.serviceInteractor = serviceInteractor;
        this.membersView = balanceInfoView;
        csiPrefs = new CSIPreferences(App.context);
    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int param) {
        // A null response is reported as a network error.
        GetMemberUserPass bookingReservation = (GetMemberUserPass) response;
        if (bookingReservation != null) {
            if (bookingReservation.getErrorMsg() != null && bookingReservation.getErrorMsg().length() > 0) {
                // Only the text before the first caret reaches the view, so "Member not found^7"
                // gives "Member not found". That trimmed text is also logged.
                String msg = bookingReservation.getErrorMsg().split("\\^")[0];
                Log.i("======Res========", "===========BookReservationPresenterImpl msg==========" + msg);
                membersView.showErrorMessageMemberForgotPassword(msg);
            } else {

                // Success is written to the log without the returned value.
                Log.i("======Res========", "===========BookReservationPresenterImpl==========");
                // An errorMsg that is null or empty counts as success, and the whole object goes
                // to the view.
                membersView.onGetMemberForgotPasswordSuccess(bookingReservation);
            }

        } else {
            membersView.onNetworkErrorMemberForgotPassword();
        }
    }

    @Override
    public void onReponseFailed(String errorResponse) {
        membersView.onNetworkErrorMemberForgotPassword();
    }

    @Override
    public void getUserCredentials(String memNum) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.get_member_forgot_password_info, context);
        // The body is complete before the headers are built. Both are set on inputParms before the
        // send, so this order has no effect on the request.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMNUM##", memNum);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://api.vendor.example/ApiService/GetMemberForgotPasswordInfo");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");

        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        // Registration comes before sendParameters, so this presenter is the listener when the
        // reply is dispatched.
        serviceInteractor.addServiceListener(GetMemberForgotPasswordPresenterImpl.this);
        serviceInteractor.sendParameters(inputParms);
    }
}
