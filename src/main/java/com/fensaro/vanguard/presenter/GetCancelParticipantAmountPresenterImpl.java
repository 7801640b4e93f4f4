/*
 * Fetches a cancel-participant amount for one service and reports it to a
 * GetCancParticipantAmtViewListener. getCancelParticipantAmount fills an XML template with the
 * stored member ticket, the auth ticket and the service GUID, sets SOAP headers, registers as
 * listener and sends. The view's success method is called only when a result exists and carries no
 * error text. Reply errors and transport failures both go to the same error method.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.transfer.GetCancelParticipantAmount;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.GetCancParticipantAmtViewListener;

import java.util.HashMap;

public class GetCancelParticipantAmountPresenterImpl implements GetCancelParticipantAmountPresenter, ServiceListener {

    private final GetCancParticipantAmtViewListener view;
    private final ServiceInteractor serviceInteractor;
    private final Context context;
    private final CSIPreferences csiPrefs;

    public GetCancelParticipantAmountPresenterImpl(GetCancParticipantAmtViewListener view, ServiceInteractor serviceInteractor) {

        this.view = view;
        context= App.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs= new CSIPreferences(App.context);
    }

    @Override
    public void getCancelParticipantAmount(String serviceguid) {

        RequestInput inputParms = new RequestInput();
        String xmlRequest= Util.getXmlResource(R.raw.get_cancel_participant_amount,context);
        // Unlike the other presenters here, this request carries the stored member ticket as well
        // as the auth ticket.
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##MEMBERTICKET##",csiPrefs.getString("memberTicket"));
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##VALUE##",csiPrefs.getString("authTicket"));
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##SERVICEGUID##",serviceguid);
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction", "http://www.api-service.example/ApiService/GetCancelParticipantAmount");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        inputParms.headers=parameters;
        inputParms.body=xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int cmdId) {

        // The errorMessage argument is always null here; an error reply carries its text in the
        // parsed result, and a reply without a result reaches the view as an error without text.
        GetCancelParticipantAmount cancelParticipantAmount = (GetCancelParticipantAmount) response;
        // Any non-null error text, even an empty string, counts as failure.
        if (cancelParticipantAmount == null || cancelParticipantAmount.getErrorMsg() != null) {
            view.showErrorMessageGetCancParticipantAmt(cancelParticipantAmount == null ? null : cancelParticipantAmount.getErrorMsg());
        } else {
            view.onGetCancParticipantAmt(cancelParticipantAmount);
        }
    }

    @Override
    public void onReponseFailed(String errorResponse) {
        // The interactor's failure text is forwarded unchanged, so transport errors and reply
        // errors reach the view through one method.
        view.showErrorMessageGetCancParticipantAmt(errorResponse);
    }
}
