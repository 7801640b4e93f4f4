/*
 * Searches for members over SOAP by member number, scan code, date of birth and email, and shows
 * the matches in a GetMembersView. getMembers fills the XML template with the stored authTicket
 * and the four search values, and drops the date-of-birth element when no date is given. It then
 * sets the SOAP headers, registers this presenter with the ServiceInteractor and sends. The reply
 * arrives at onResponseRecieved, which shows the ErrorMessage text if one came back and otherwise
 * passes the list on.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.transfer.GetMembers;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.GetMembersView;

import java.util.ArrayList;
import java.util.HashMap;

public class GetMembersPresenterImpl implements GetMembersPresenter, ServiceListener {
    private final ServiceInteractor serviceInteractor;
    private final GetMembersView membersView;
    private final Context context;
    private final CSIPreferences csiPrefs;

    public GetMembersPresenterImpl(ServiceInteractor serviceInteractor, GetMembersView balanceInfoView) {


        this.context = App.context;
        this.serviceInteractor = serviceInteractor;
        this.membersView = balanceInfoView;
        csiPrefs = new CSIPreferences(App.context);
    }

    @Override
    public void getMembers(String memNum,String scanCOde,String dob,String email) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.get_member_6, context);
        // Only dob gets special handling; the other three values go into their slots as given.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMAIL##", email);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMNUM##", memNum);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCANCODE##", scanCOde);
        // Without a date of birth the whole dob element is left out of the request
        if(dob.isEmpty())
        {
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "<apis:dob>##DOB##</apis:dob>","");
        }
        else
        {
            // A non-empty dob such as "1990-04-12" is inserted as given, with no format check in
            // this method.
            xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##DOB##",dob);
        }
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction", "http://api.vendor.example/ApiService/GetMembers");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        Log.i("======Req========", "===========BookSeriesSalesOnlyServicePresenterImpl==========");

        inputParms.headers = parameters;
        inputParms.body = xmlRequest;

        serviceInteractor.addServiceListener(GetMembersPresenterImpl.this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int param) {
        if (errorMessage != null)
            membersView.showErrorMessage(errorMessage.getErrorMessage());
        else {
            // Without an ErrorMessage, the reply is cast to a list of GetMembers and handed on
            // whole, even when it is empty.
            ArrayList<GetMembers> member = (ArrayList<GetMembers>) response;
            membersView.onSuccess(member);
        }
    }

    @Override
    public void onReponseFailed(String errorResponse) {
        membersView.onNetworkError();
    }
}
