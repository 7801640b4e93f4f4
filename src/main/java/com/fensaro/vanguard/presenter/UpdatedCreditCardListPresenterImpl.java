/*
 * Fetches a member's updated list of cards on file through a SOAP request and passes the outcome
 * to a view. getUpdatedCreditCardList fills the placeholders of a raw XML template with the two
 * stored tickets and the caller's card details. It then registers this presenter as the
 * interactor's listener and hands the request off. The interactor answers through one of three
 * callbacks, and each one forwards to the matching view method. The context and preferences come
 * from the application-wide App.context, not from the caller.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.GetCardsOnFile;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.UpdatedCreditCardListInteractor;
import com.fensaro.vanguard.services.UpdatedCreditCardListServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.UpdatedCreditCardListView;

import java.util.HashMap;
import java.util.List;

public class UpdatedCreditCardListPresenterImpl implements UpdatedCreditCardListPresenter, UpdatedCreditCardListServiceListener {

    /**
     * View that receives the list on success and the failure or network-error notices.
     */
    private final UpdatedCreditCardListView updatedCreditCardListView;
    private final Context context;
    private final UpdatedCreditCardListInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    /**
     * Preferences are built once per presenter, but ticket values are read from them again on each
     * request.
     */
    public UpdatedCreditCardListPresenterImpl(UpdatedCreditCardListView updatedCreditCardListView, UpdatedCreditCardListInteractor serviceInteractor) {
        this.updatedCreditCardListView = updatedCreditCardListView;
        this.context = App.context;
        this.serviceInteractor = serviceInteractor;
        this.csiPrefs = new CSIPreferences(App.context);
    }

    @Override
    public void getUpdatedCreditCardList(String memID, String cardName, String cardNumber, String cardExpireDate, String ccToken, boolean isMember, String cardHolderName) {
        RequestInput params = new RequestInput();

        // The template is reloaded on every call, so each request starts with all of its
        // placeholders unfilled.
        String xmlRequest = Util.getXmlResource(R.raw.get_updated_credit_card_list_6,context);

        // Both tickets are read at request time, so a ticket stored after this presenter was built
        // is still the one sent.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERNUMBER##", memID);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CARDNAME##", cardName);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CARDNUMBER##", cardNumber);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CARDEXPIREDATE##", cardExpireDate);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CCTOKEN##", ccToken);
        // String.valueOf turns the flag into the text "true" or "false" for the XML body.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##ISMEMBER##", String.valueOf(isMember));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CARDHOLDERNAME##", cardHolderName);

        // The headers name the SOAP operation and declare a UTF-8 XML body.
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Camp_GetUpdatedCreditCardList");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");

        params.headers = parameters;
        params.body = xmlRequest;

        // The listener is registered before the send call, so it is in place before any reply can
        // be delivered.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.updatedCreditCardListInteractor(params);

    }

    @Override
    public void updatedCreditCardList(List<GetCardsOnFile> getCardsOnFileList) {
        // The list is forwarded as received, with no filtering or copying.
        updatedCreditCardListView.onUpdatedCreditCardListSuccess(getCardsOnFileList);
    }

    @Override
    public void onReponseFailUpdatedCreditCard() {
        // No error detail reaches the view; it is only told that the request failed.
        updatedCreditCardListView.onUpdatedCreditCardListFail();
    }

    @Override
    public void onNetworkError() {
        updatedCreditCardListView.onUpdatedNetworkError();
    }
}
