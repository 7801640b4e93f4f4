/*
 * Loads a member's transactions for a date range. getTransactionInfoList fills an XML template
 * with the stored tickets, both dates and the submember flag, sets SOAP headers, registers with
 * the TransactionInfoListInteractor and sends the request. The interactor answers through
 * onSuccessTransactionInfoList with a list, or through onReponseFailedService on failure, and each
 * outcome goes to the TransactionInfoListView. A server error arrives inside the first list
 * element rather than as a separate value, so the success path checks for it before showing any
 * data.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.TransactionInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.TransactionInfoListInteractor;
import com.fensaro.vanguard.services.TransactionInfoListServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.TransactionInfoListView;

import java.util.HashMap;
import java.util.List;

public class TransactionInfoListPresenterImpl implements
        TransactionInfoListPresenter, TransactionInfoListServiceListener {
    private final TransactionInfoListView mTransactionInfoList;
    private final Context context;
    private final TransactionInfoListInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    public TransactionInfoListPresenterImpl(
            TransactionInfoListInteractor serviceInteractor,
            TransactionInfoListView mTransactionInfoList) {
        this.mTransactionInfoList = mTransactionInfoList;
        this.context = App.context;
        this.serviceInteractor = serviceInteractor;
        this.csiPrefs = new CSIPreferences(App.context);
    }

    @Override
    public void getTransactionInfoList(String startDate, String endDate, boolean isSubmembersFlag) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.transaction_info_list_6, context);
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction", "http://www.vendor.example/ApiService/Member_GetRPartyMemberTransactionInfoListByDate");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##STARTDATE##", startDate);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##ENDDATE##", endDate);
        // The boolean is written into the body as the text "true" or "false".
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SUBMEMBERS##", String.valueOf(isSubmembersFlag));

        // The request body carries the session tickets, so it is not logged
        Log.d("CSI", "Xml request built");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        // Registering first makes this presenter the target of the interactor's callbacks for the
        // send that follows.
        serviceInteractor.requestTransactionInfoList(this);
        serviceInteractor.sendGetTransactionInfoListInfoInteractor(inputParms);
    }

    @Override
    public void onSuccessTransactionInfoList(List<TransactionInfo> list) {
        // Only the first element is checked for an error text. An empty or null list skips that
        // check and is passed to the view as it is.
        if (list != null && !list.isEmpty()) {
            if (list.get(0).getErrorMessage() != null) {
                String message = list.get(0).getErrorMessage();
                // The error text is split on the caret and only the part before the first caret is
                // shown, so "No data^42" displays "No data". Text that has no caret is shown
                // whole.
                String[] splitMessage = message.split("\\^");
                mTransactionInfoList.showErrorMessageTransactionInfo(splitMessage[0]);
            } else {
                mTransactionInfoList.onGetTransactionList(list);
            }
        } else {
            mTransactionInfoList.onGetTransactionList(list);
        }

    }


    @Override
    public void onReponseFailedService() {
        // The callback has no arguments, so every transport failure reaches the view as the same
        // network-error signal with no detail.
        mTransactionInfoList.onNetworkErrorTransactionInfo();
    }

}
