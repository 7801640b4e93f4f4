/*
 * Sends a forgot-password request for a member and routes the reply to a ForgotPasswordView.
 * forgotPassword fills a raw XML template with the stored auth ticket, the email and the member
 * identifier, attaches SOAP headers, registers this object as the interactor's listener and then
 * sends. The interactor later calls back onResponseRecieved or onReponseFailed. A reply carrying
 * error text goes to the view's error method, any other non-null reply goes to its success method,
 * and a null reply or a transport failure goes to its network-error method.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.transfer.BookReservation;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.ForgotPasswordView;

import java.util.HashMap;

public class ForgotPasswordPresenterImpl implements ForgotPasswordPresenter, ServiceListener {

    private final ServiceInteractor serviceInteractor;
    private final ForgotPasswordView membersView;
    /**
     * Read from App.context when the presenter is built, so App.context must already be set before
     * construction.
     */
    private final Context context=App.context;
    private final CSIPreferences csiPrefs;

    public ForgotPasswordPresenterImpl(ServiceInteractor serviceInteractor, ForgotPasswordView balanceInfoView) {
        this.serviceInteractor = serviceInteractor;
        membersView = balanceInfoView;
        csiPrefs = new CSIPreferences(App.context);
    }


    @Override
    public void forgotPassword(String memUniqueData,String email) {

        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.forgot_password_6, context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMAIL##",  email);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMNUM##",  memUniqueData);

        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction", "http://www.api-service.example/ApiService/ForgotPassword");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        // The listener is registered before the send, so it is in place before any reply can
        // arrive.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int cmdId) {

        // The errorMessage and cmdId arguments are not read here; only the parsed reply object
        // decides the outcome.
        BookReservation bookingReservation=(BookReservation)response;

        // A null response is reported as a network error.
        if (bookingReservation != null) {
            // Error text that is null or empty counts as success. Only the part before the first
            // '^' is shown, so "Email not found^E12" is displayed as "Email not found".
            if (bookingReservation.getErrorMsg()!=null && bookingReservation.getErrorMsg().length()>0) {
                String msg = bookingReservation.getErrorMsg().split("\\^")[0];
                Log.i("======Res========","===========BookReservationPresenterImpl msg=========="+msg);
                membersView.showErrorMessageForgotPassword(msg);
            } else {
                Log.i("======Res========","===========BookReservationPresenterImpl=========="+bookingReservation.getValue());
                membersView.onForgotPasswordSuccess(bookingReservation);
            }
        } else {
            membersView.onNetworkErrorForgotPassword();
        }
    }

    @Override
    public void onReponseFailed(String errorResponse) {
        membersView.onNetworkErrorForgotPassword();
    }
}
