/*
 * Loads the cards on file for a member and hands them to a GetCardsOnFileView. The request method
 * fills an XML template with the stored auth ticket and the member id, sets SOAP headers,
 * registers with the dedicated GetCardsOnFileInteractor and sends. That interactor answers through
 * allCardInfoInfoService with a parsed list, or through onReponseFailedService.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.GetCardsOnFile;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.GetCardsOnFileInteractor;
import com.fensaro.vanguard.services.GetCardsOnFileServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.GetCardsOnFileView;

import java.util.HashMap;
import java.util.List;

public class GetCardsOnFilePresenterImpl implements GetCardsOnFilePresenter,GetCardsOnFileServiceListener {

    private final GetCardsOnFileView cardInfoView;
    private final Context context;
    private final GetCardsOnFileInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    public GetCardsOnFilePresenterImpl(GetCardsOnFileView cardInfoView,GetCardsOnFileInteractor serviceInteractor) {

        this.cardInfoView=cardInfoView;
        context= App.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs= new CSIPreferences(App.context);
    }


    @Override
    public void getCreditCardInfoPresenter(String memberID) {

        RequestInput params = new RequestInput();
        String xmlRequest= Util.getXmlResource(R.raw.getcardonfile,context);
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##VALUE##",csiPrefs.getString("authTicket"));
        // The memberID argument fills the member-number marker as given; it is not checked here
        // for null or empty values.
        xmlRequest=Util.sanitizedReplaceWithoutEncode(xmlRequest,"##MEMBERNUMBER##",memberID);
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction", "http://www.api-service.example/ApiService/GetCardsOnFile");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        params.headers=parameters;
        params.body=xmlRequest;
        serviceInteractor.addCardInfoServiceListener(this);
        serviceInteractor.sendGetCardsOnFileInfoInteractor(params);
    }


    @Override
    public void allCardInfoInfoService(List<GetCardsOnFile> cardonfileList) {

        // The list is passed through unchanged and there is no error branch; failures arrive only
        // through onReponseFailedService.
        cardInfoView.onCreditCardInfoSuccess(cardonfileList);
    }

    @Override
    public void onReponseFailedService() {
        // The view gets no error text, only the signal that the call failed.
        cardInfoView.onNetworkError();

    }
}
