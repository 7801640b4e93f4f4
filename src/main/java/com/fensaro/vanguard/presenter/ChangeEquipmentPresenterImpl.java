/*
 * Sends a change-equipment request for a scheduled booking and reports the result through a
 * BookReservationView. changeEquipment puts the auth ticket, schedule id, member id and equipment
 * id into the change_equipment template, registers this presenter and sends. The reply is handled
 * in onResponseRecieved as a BookReservation, and a non-null error message selects the error path.
 * A transport failure goes to onReponseFailed.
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

public class ChangeEquipmentPresenterImpl implements ChangeEquipmentPresenter, ServiceListener {
    private final BookReservationView mSeriesCountView;
    private final Context context;
    private final ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;
    public ChangeEquipmentPresenterImpl(ServiceInteractor serviceInteractor, BookReservationView seriesCountView) {
        mSeriesCountView = seriesCountView;
        context = App.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(App.context);
    }

    @Override
    public void changeEquipment(String scheduleId,String memberId,String equipmentID) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.change_equipment, context);

        // Only authTicket comes from preferences; the other three tokens are taken from the
        // arguments unchanged.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEID##", scheduleId);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERID##", memberId);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EQUIPMENTID##", equipmentID);

        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/ChangeEquipment");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");

        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int id) {
        // A reply that is not a BookReservation makes the cast throw; the errorMessage and id
        // arguments are ignored.
        BookReservation bookingReservation = (BookReservation) response;
        // Any non-null message, including an empty string, goes to
        // showErrorMessageBookReservation; only null counts as success.
        if (bookingReservation.getErrorMsg() != null) {
            mSeriesCountView.showErrorMessageBookReservation(bookingReservation.getErrorMsg());
        } else {
            mSeriesCountView.onBookReservationSuccess(bookingReservation);
        }
    }

    @Override
    public void onReponseFailed(String errorResponse) {
        // The error text is not forwarded to the view.
        mSeriesCountView.onNetworkErrorBookReservation();
    }
}
