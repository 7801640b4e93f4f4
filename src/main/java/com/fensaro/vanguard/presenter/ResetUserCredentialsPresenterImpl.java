/*
 * Resets a member's stored credentials with a SOAP call and reports the result to a
 * BookReservationView. resetUserCredentials fills a raw XML template with the auth ticket and
 * member number. It sets the headers, registers this presenter and sends through the interactor.
 * The reply is read as a BookReservation, and its error text decides whether the view gets an
 * error or a success.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.transfer.BookReservation;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.BookReservationView;

import java.util.HashMap;

public class ResetUserCredentialsPresenterImpl implements ResetUserCredentialsPresenter,
        ServiceListener {

    private final BookReservationView membersView;
    private final Context context;
    private final ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    public ResetUserCredentialsPresenterImpl(ServiceInteractor serviceInteractor,
                                             BookReservationView balanceInfoView) {
        this.serviceInteractor = serviceInteractor;
        this.membersView = balanceInfoView;
        this.context = App.context;
        this.csiPrefs = new CSIPreferences(App.context);
    }

    @Override
    public void resetUserCredentials(String memNum) {
        RequestInput inputParms = new RequestInput();
        // Template slots: ##VALUE## for the auth ticket and ##MEMNUM## for the member number.
        String xmlRequest = Util.getXmlResource(R.raw.reset_user_credentials_6, context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##",
                csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMNUM##", memNum);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction",
                "http://www.csisoftwareusa.com/ApiService/ResetUserCredentials");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int reqCode) {
        String message;
        // Any non-null response that is not a BookReservation throws ClassCastException here.
        BookReservation bookingReservation = (BookReservation) response;
        if (bookingReservation != null) {
            // Only a non-empty error message counts as failure, and only its text before the first
            // '^' is shown. A null response reports a network error.
            if (bookingReservation.getErrorMsg() != null &&
                    bookingReservation.getErrorMsg().length() > 0) {
                // For example, "Member not found^12" is shown as "Member not found".
                message = bookingReservation.getErrorMsg().split("\\^")[0];
                membersView.showErrorMessageBookReservation(message);
            } else {
                membersView.onBookReservationSuccess(bookingReservation);
            }
        } else {
            membersView.onNetworkErrorBookReservation();
        }
    }

    @Override
    public void onReponseFailed(String errorResponse) {
        // A transport failure reaches the view the same way as a null response.
        membersView.onNetworkErrorBookReservation();
    }
}
