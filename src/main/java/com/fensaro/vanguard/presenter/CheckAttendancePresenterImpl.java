/*
 * Requests a member's attendance report for a date range and passes the outcome to a
 * CheckAttendenceView. getReports fills the attendence template with the auth ticket, the stored
 * member number and both dates, registers this object with the interactor and sends. Replies
 * arrive through the AttendanceServiceListener callbacks, where an error on the first list entry
 * becomes a view error and any other list goes to the view.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.AttendanceInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.AttendanceServiceListener;
import com.fensaro.vanguard.services.CheckAttendanceServiceInteractor;
import com.fensaro.vanguard.ui.viewlisteners.CheckAttendenceView;

import java.util.HashMap;
import java.util.List;

public class CheckAttendancePresenterImpl implements
        AttendanceServiceListener {
    private final CheckAttendenceView myAccountsViewCallBack;
    private final CheckAttendanceServiceInteractor serviceInteractor;
    private final Context context;
    private final CSIPreferences csiPrefs;

    public CheckAttendancePresenterImpl(CheckAttendanceServiceInteractor serviceInteractor, CheckAttendenceView myAccountsViewCallBack) {
        super();
        this.myAccountsViewCallBack = myAccountsViewCallBack;
        this.context = App.context;
        this.serviceInteractor = serviceInteractor;
        this.csiPrefs = new CSIPreferences(App.context);
    }

    /**
     * Dates are inserted as given; no format or order is checked here.
     */
    public void getReports(String  startDate, String endDate) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.attendence,
                context);
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction",
                "http://www.csisoftwareusa.com/ApiService/Member_GetAttendanceReport");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##VALUE##", csiPrefs.getString("authTicket"));
        // The member number is read from preferences under "memNo", not passed in.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##MEMBERNUMBER##", csiPrefs.getString("memNo"));
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##STARTDATE##", startDate);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##ENDDATE##", endDate);
        // The request body contains the auth ticket, so only its length is logged.
        Log.d("CSI", "Xml length is "+xmlRequest.length());


        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendAttendance(inputParms, "");

    }

    /**
     * Both failure callbacks end in the same view call, so the view cannot tell them apart.
     */
    @Override
    public void onReponseFailed(String errorResponse) {
        myAccountsViewCallBack.onNetworkError();
    }

    @Override
    public void onNetworkError(String network) {
        myAccountsViewCallBack.onNetworkError();    }

    @Override
    public void onGetAttendanceSuccess(List<AttendanceInfo> classesLists) {

        // Only the first entry is checked: a list whose first item has "No data^7" shows "No
        // data"; a null, empty or error-free list goes to onGetAttendence as is, so the view may
        // get null.
        if(classesLists != null && !classesLists.isEmpty() &&
                classesLists.get(0).getErrorMessage() != null){
            String[] errorMsgs = classesLists.get(0).getErrorMessage().split("\\^");
            String response = errorMsgs[0];
            myAccountsViewCallBack.showErrorMessage(response);
        }else{
            myAccountsViewCallBack.onGetAttendence(classesLists);
        }


    }

}
