/*
 * Sends a confirmation-mail request and maps its outcome onto the view. The request method fills
 * an XML template with the stored auth and member tickets, sets SOAP headers, registers this
 * presenter with the interactor and sends. The interactor then calls one of three callbacks:
 * failure, success, or network error, all but a non-null success ending in the view's error
 * display.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.SendGrpExerConfMailServiceInteractor;
import com.fensaro.vanguard.services.SendGrpExerConfMailServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.SendGrpExerConfMailView;

import java.util.HashMap;

public class SendGrpExerConfMailPresenterImpl implements SendGrpExerConfMailPresenter, SendGrpExerConfMailServiceListener {

    private final SendGrpExerConfMailView mSendGrpExMailView;
    private final SendGrpExerConfMailServiceInteractor serviceInteractor;
    private final Context context;
    private final CSIPreferences csiPrefs;

    public SendGrpExerConfMailPresenterImpl(final SendGrpExerConfMailView getServiceSetupView,
                                       final SendGrpExerConfMailServiceInteractor intractor) {
        this.mSendGrpExMailView = getServiceSetupView;
        this.context = App.context;
        this.serviceInteractor = intractor;
        this.csiPrefs = new CSIPreferences(App.context);
    }

    @Override
    public void SendGroupMailToFamilyMembers(String scheduleId, String memberId, boolean familyMembersEnrolled) {
        RequestInput params = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.sendgrpexconfirmmailtoselfamilymem, this.context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/ConfirmNoFeeReservations");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        params.headers = parameters;
        params.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(params);
    }

    @Override
    public void onSendGrpExerConfMailFailed(String response) {
        mSendGrpExMailView.showErrorMessage(response);
    }

    @Override
    public void onSendGrpExerConfMailSuccess(final String messageResponse) {
        if (messageResponse == null) {
            mSendGrpExMailView.showErrorMessage(messageResponse);
        } else {
            mSendGrpExMailView.onSendGrpExcMailSuccess(messageResponse);
        }
    }

    @Override
    public void onNetworkErrorSendGrpExerConfMail(String response) {
        mSendGrpExMailView.showErrorMessage(response);
    }
}
