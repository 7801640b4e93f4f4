/*
 * Cancels a member's program enrollment and reports the outcome through a BookReservationView.
 * cancelProgram fills the cancel_program_enrollment template with the stored member ticket and
 * auth ticket, plus the program guid and member id. It then registers this presenter and sends.
 * The reply arrives in onResponseRecieved as a BookReservation, and its error message decides
 * between the error path and the success path. A transport failure goes to onReponseFailed
 * instead.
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
import com.fensaro.vanguard.ui.viewlisteners.BookReservationView;

import java.util.HashMap;

public class CancelProgramPresenterImpl implements CancelProgramPresenter, ServiceListener {
    private final BookReservationView mSeriesCountView;
    private final Context context;
    private final ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;
    public CancelProgramPresenterImpl(ServiceInteractor serviceInteractor, BookReservationView seriesCountView) {
        mSeriesCountView = seriesCountView;
        context = App.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(App.context);
    }

    @Override
    public void cancelProgram(String programGuid, String memberId) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.cancel_program_enrollment, context);

        // Unlike the other requests in these presenters, this one reads memberTicket from
        // preferences as well as authTicket.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##PROGRAMGUID##", programGuid);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERID##", memberId);



        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Member_CancelRelatedMemberProgramEnrollment");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        Log.i("======Req========", "===========" + "BookSeriesSalesOnlyServicePresenterImpl" + "==========" + "request prepared");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int id) {
        // The response must be a BookReservation, or the cast throws. The separate errorMessage
        // argument is not read, so a server-side error is detected only through getErrorMsg.
        BookReservation bookingReservation = (BookReservation) response;
        // Any non-null message counts as an error, including an empty one; only null leads to
        // success.
        if (bookingReservation.getErrorMsg() != null) {
            Log.i("======ResError========", "===========" + "BookSeriesSalesOnlyServicePresenterImpl" + "==========" + bookingReservation.getErrorMsg());
            mSeriesCountView.showErrorMessageBookReservation(bookingReservation.getErrorMsg());
        } else {
            Log.i("======Res========", "===========" + "BookSeriesSalesOnlyServicePresenterImpl" + "==========" + bookingReservation);
            mSeriesCountView.onBookReservationSuccess(bookingReservation);
        }
    }

    @Override
    public void onReponseFailed(String errorResponse) {
        // The failure text is dropped; the view gets only the network-error signal.
        mSeriesCountView.onNetworkErrorBookReservation();
    }
}
