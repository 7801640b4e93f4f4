/*
 * Fetches the member's list of contracts over SOAP and passes the list or error to a view.
 * getContractsList loads the get_contracts_list_6 template, fills the member and auth tickets from
 * preferences and sends with the Member_GetAddendumList SOAPAction. Before sending, it registers
 * itself on the shared ServiceInteractor. The interactor calls back onResponseRecieved, where a
 * non-null errorMessage wins over the response, or onReponseFailed for a failed call. The view
 * gets separate callbacks for list success, server error and network failure.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.transfer.ContractsListInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.ContractListView;

import java.util.ArrayList;
import java.util.HashMap;

public class GetContractsPresenterImpl implements GetContractsListPresenter,ServiceListener {
    private final ContractListView contractsView;
    private final Context context;
    private final ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    public GetContractsPresenterImpl(ServiceInteractor serviceInteractor, ContractListView eqView) {
        this.contractsView = eqView;
        this.context = App.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(App.context);
    }

    @Override
    public void getContractsList() {
        RequestInput inputParms = new RequestInput();
        String input = Util.getXmlResource(R.raw.get_contracts_list_6, context);
        HashMap<String, String> headers = new HashMap<>();
        String action = "http://www.csisoftwareusa.com/ApiService/Member_GetAddendumList";
        headers.put("SOAPAction", action);
        headers.put("Content-Type", "text/xml;charset=UTF-8");
        // The tickets are read fresh from preferences on each request; no other argument narrows
        // the list beyond the member ticket.
        input = Util.sanitizedReplaceWithoutEncode(input, "##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
        input = Util.sanitizedReplaceWithoutEncode(input, "##VALUE##", csiPrefs.getString("authTicket"));

        // The request body carries the member and auth tickets, so it is not logged
        Log.i("===Req====", "===========Contract List==========");
        inputParms.headers = headers;
        inputParms.body = input;
        // The listener must be in place before the send so that the interactor's callbacks for
        // this request reach this presenter.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);

    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int typeOfServiceCall) {
        // Errors reported by the interactor take priority, and in that case the response is not
        // cast or read.
        if (errorMessage != null) {
            contractsView.showErrorMessageContractList(errorMessage.getErrorMessage());
        } else {
            // This unchecked cast checks only that the object is an ArrayList; if the interactor
            // delivered other element types, the failure would come later, when the view reads an
            // element as ContractsListInfo.
            ArrayList<ContractsListInfo> contractList = (ArrayList<ContractsListInfo>) response;
            contractsView.onSuccessContractList(contractList);
        }
    }

    @Override
    public void onReponseFailed(String errorResponse) {
        // The failure text is dropped; the view is only told that a network error occurred.
        contractsView.onNetworkErrorContractList();
    }
}
