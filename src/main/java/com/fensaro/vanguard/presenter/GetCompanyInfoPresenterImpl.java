/*
 * Requests company information with a SOAP call and passes either the parsed result or a trimmed
 * error message to the view. getCompanyInfo loads the get_company_info_6 template and fills only
 * the auth ticket, so unlike the member-scoped presenters here the request has no member ticket.
 * It sets the GetCompanyInfo SOAPAction, registers itself on the shared ServiceInteractor and
 * sends. The interactor calls back onResponseRecieved with the response, or onReponseFailed on
 * failure.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.transfer.GetCompanyInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.GetCompanyInfoView;

import java.util.HashMap;

public class GetCompanyInfoPresenterImpl implements GetCompanyInfoPresenter, ServiceListener {
    private final GetCompanyInfoView companyView;
    private final Context context;
    private final ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    public GetCompanyInfoPresenterImpl(ServiceInteractor serviceInteractor, GetCompanyInfoView balanceInfoView) {
        this.serviceInteractor = serviceInteractor;
        this.companyView = balanceInfoView;
        context = App.context;
        csiPrefs = new CSIPreferences(App.context);
    }

    @Override
    public void getCompanyInfo() {
        RequestInput inputParms = new RequestInput();
        String input = Util.getXmlResource(R.raw.get_company_info_6, context);

        // The auth ticket is read from preferences on every call, so a refreshed ticket is used
        // without rebuilding the presenter.
        input = Util.sanitizedReplaceWithoutEncode(input, "##VALUE##", csiPrefs.getString("authTicket"));

        HashMap<String, String> headers = new HashMap<>();
        String action = "http://www.csisoftwareusa.com/ApiService/GetCompanyInfo";
        headers.put("SOAPAction", action);
        headers.put("Content-Type", "text/xml;charset=UTF-8");
        // The request body carries the auth ticket, so it is not logged
        Log.i("======Req========", "===========BookSeriesSalesOnlyServicePresenterImpl==========");
        inputParms.headers = headers;
        inputParms.body = input;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int typeOfServiceCall) {
        // The errorMessage argument is not consulted here; success or failure is decided only by
        // the error text carried on the GetCompanyInfo object.
        GetCompanyInfo memberList = (GetCompanyInfo) response;

        if (memberList.getErrorMsg() == null) {
            companyView.onCompanyInfoSuccess(memberList);
        } else {
            // Only the text before the first caret is shown: "Invalid ticket^E12" becomes "Invalid
            // ticket", and a message with no caret is shown whole.
            String message = memberList.getErrorMsg().split("\\^")[0];
            companyView.showErrorMessageCompanyInfo(message);
        }
    }

    @Override
    public void onReponseFailed(String errorResponse) {
        // The failure text from the interactor is discarded; the view is only told that a network
        // error happened.
        companyView.onNetworkErrorCompanyInfo();
    }
}
