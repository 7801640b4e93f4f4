/*
 * Fetches a member's card-on-file details and hands them to a GetMemberCardOnFileInfoView. Unlike
 * the presenters built on ServiceInteractor, it works with a dedicated
 * GetMemberCardOnFileInfoInteractor and its own listener interface, so the reply arrives already
 * typed as GetMemberCardOnFileInfo. getCreditCardDetailsPresenter fills the XML template with the
 * stored authTicket, the member ID and the guest flag, then registers this presenter and sends.
 * The interactor answers through allMemberCardOnFileInfoService or onReponseFailedService.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.GetMemberCardOnFileInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.GetMemberCardOnFileInfoInteractor;
import com.fensaro.vanguard.services.GetMemberCardOnFileInfoServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.GetMemberCardOnFileInfoView;

import java.util.HashMap;

public class GetMemberCardOnFileInfoPresenterImpl implements GetMemberCardOnFileInfoPresenter, GetMemberCardOnFileInfoServiceListener {
    private final Context context;
    private final GetMemberCardOnFileInfoView memberCardOnFileInfoView;
    private final GetMemberCardOnFileInfoInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    public GetMemberCardOnFileInfoPresenterImpl(GetMemberCardOnFileInfoView cardInfoView, GetMemberCardOnFileInfoInteractor serviceInteractor) {
        this.memberCardOnFileInfoView = cardInfoView;
        this.context = App.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(App.context);
    }

    @Override
    public void getCreditCardDetailsPresenter(String memberID, String isGuest) {
        RequestInput params = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.getmembercardonfileinfo, context);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://api.vendor.example/ApiService/GetMemberCardOnFileInfo");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERID##", memberID);
        // isGuest is a String and goes into the body exactly as passed, so the caller decides its
        // text.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##GUEST##", isGuest);

        Log.i("=====Req====", "==GetCardsOnFilePresenterImpl==");
        params.headers = parameters;
        params.body = xmlRequest;

        // Both calls go to the dedicated interactor. The listener is added first, so this
        // presenter receives the reply to this send.
        serviceInteractor.addMemberCardOnFileInfoServiceListener(GetMemberCardOnFileInfoPresenterImpl.this);
        serviceInteractor.sendMemberCardOnFileInfoInteractor(params);
    }

    @Override
    public void onReponseFailedService() {
        memberCardOnFileInfoView.onNetworkError();
    }

    @Override
    public void allMemberCardOnFileInfoService(GetMemberCardOnFileInfo getMemberCardOnFileInfo) {
        // The object is handed to the view unchanged, and any error it carries is left for the
        // view to interpret.
        memberCardOnFileInfoView.onMemberCardOnFileInfoSuccess(getMemberCardOnFileInfo);
    }
}
