/*
 * Sends three kinds of cancellation SOAP requests and hands each reply to a ReservationsDescView.
 * Each request method loads a raw XML template and fills its placeholders with the stored auth
 * ticket and the caller's arguments. It sets the SOAPAction and content-type headers, registers
 * this presenter with the interactor and then sends. Replies come back through the
 * ReservationServiceListener methods below, which pick the view call to make. Registration has to
 * come before the send, or the reply has no listener to reach this presenter.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.transfer.CanCancelSchedule;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ReservationServiceInteractor;
import com.fensaro.vanguard.services.ReservationServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.ReservationsDescView;

import java.util.HashMap;

public class ReservationDetailPresenterImpl implements ReservationDetailPresenter,
        ReservationServiceListener {

    /**
     * Receives every outcome: errors, network failures and successful responses.
     */
    private final ReservationsDescView classesViewCallBack;
    private final Context context;
    private final ReservationServiceInteractor serviceInteractor;
    /**
     * Holds the "authTicket" value that every request body carries in its ##VALUE## slot.
     */
    private final CSIPreferences csiPrefs;

    public ReservationDetailPresenterImpl(ReservationServiceInteractor serviceInteractorParam,
            ReservationsDescView classesViewCallBack) {
        this.classesViewCallBack = classesViewCallBack;
        // The context comes from App.context, not from the caller, and is used only to read the
        // raw XML templates.
        this.context = App.context;
        this.serviceInteractor = serviceInteractorParam;
        this.csiPrefs = new CSIPreferences(App.context);
    }

    @Override
    public void cancelBooking(String siteId, String guid, String modFor) {
        RequestInput inputParms = new RequestInput();
        // Returns the template text with ##VALUE##, ##SITEID##, ##SCHEDULEGUID## and ##MODEFOR##
        // slots, which the next lines fill one by one.
        String xmlRequest = Util.getXmlResource(R.raw.cancel_schedule, context);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/CanCancelSchedule");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##",
                csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteId);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEGUID##", guid);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MODEFOR##", modFor);
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        // Registers before sending so that the reply can reach this object's callbacks.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendCancelRequest(inputParms);
    }

    @Override
    public void onReponseFailed(String errorResponse) {
        // The error text is dropped; the view is only told that the network call failed.
        classesViewCallBack.onNetworkError();
    }

    @Override
    public void onCancelSuccess(CanCancelSchedule response, ErrorMessage errorMessage,
            int reqCode) {
        String res;
        // A null response leads to no view call at all here, unlike the two handlers below.
        if (response != null) {
            // The server message may hold several parts joined by '^'; only the first part is
            // shown. For example, "Too late^X12" becomes "Too late". A null message counts as
            // empty.
            res = response.getMessage() != null ? response.getMessage().split("\\^")[0] : "";
            // A failed response is shown as an error only when its first '^' part is non-empty.
            // For example, isSuccess false with message "^X" gives res "" and goes to
            // onCanCancelSuccess, so that callback can still receive failed responses.
            if (!response.isSuccess() && res.length() != 0 && res != null) {
                classesViewCallBack.showErrorMessage(res, response.isSuccess());
            } else {
                classesViewCallBack.onCanCancelSuccess(response);
            }
        }
    }

    @Override
    public void onCancelClassSuccess(CanCancelSchedule response, ErrorMessage errorMessage,
            int reqCode) {
        //Class Cancellation response handling part
        String res;
        // A message is treated as an error only when isSuccess() is false. A null response is
        // reported as a network error.
        if (response == null) {
            classesViewCallBack.onNetworkError();
        } else if (!response.isSuccess() && response.getMessage() != null) {
            // Keeps only the text before the first '^'; "Class full^7" shows "Class full".
            res = response.getMessage().split("\\^")[0];
            classesViewCallBack.showErrorMessage(res);
        } else {
            classesViewCallBack.onCancelClassSuccess(response);
        }
    }

    @Override
    public void onCancelSchSuccess(CanCancelSchedule response, ErrorMessage errorMessage,
            int reqCode) {
        //Schedule Cancellation response handling part
        String res;
        // The same rule as class cancellation applies: a message on a failed call means an error,
        // and a null response is reported as a network error.
        if (response == null) {
            classesViewCallBack.onNetworkError();
        } else if (!response.isSuccess() && response.getMessage() != null) {
            res = response.getMessage().split("\\^")[0];
            classesViewCallBack.showErrorMessage(res);
        } else {
            classesViewCallBack.onCancelSchSuccess(response);
        }
    }

    @Override
    public void cancelClassBooking(String memId, String guid) {
        //class cancellation parameters
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.cancel_schedule_class, context);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction",
                "http://www.csisoftwareusa.com/ApiService/CancelGropExEnrollmentforNoFee");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##",
                csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERID##", memId);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEID##", guid);
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendClassCancelRequest(inputParms);
    }

    @Override
    public void cancelSchedule(String siteId, String guid) {
        //schedule cancellation parameters
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util
                .getXmlResource(R.raw.cancelschedulebysite, context);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction",
                "http://www.csisoftwareusa.com/ApiService/CancelScheduleBySite");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##",
                csiPrefs.getString("authTicket"));
        xmlRequest = Util
                .sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEGUID##", guid);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", siteId);
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendScheduleCancelRequest(inputParms);
    }
}
