/*
 * Turns the account screen's requests for reservations, camps, programs and a program's class list
 * into SOAP requests, and relays the interactor's parsed results to MyAccountsView. Each request
 * method loads an XML template from raw resources and fills its ##...## markers from
 * CSIPreferences (auth ticket and member keys) and from the caller's arguments. It then sets the
 * SOAPAction and text/xml headers, registers this presenter as the interactor's listener and
 * sends. Reservations, camps and programs share sendReservationReq and differ by template, action
 * and tag, while the class list goes through sendProgramClassList. Replies come back through the
 * listener methods: each success passes its list straight to the view, and both failure paths end
 * in the view's onNetworkError.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.GetAllClassesRequest;
import com.fensaro.vanguard.dataobjects.transfer.Camps;
import com.fensaro.vanguard.dataobjects.transfer.MemberInfo;
import com.fensaro.vanguard.dataobjects.transfer.MyaccountsReservationsInfo;
import com.fensaro.vanguard.dataobjects.transfer.ProgramClassList;
import com.fensaro.vanguard.dataobjects.transfer.ProgramList;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.MyAccountsServiceInteractor;
import com.fensaro.vanguard.services.MyAccountsServiceListener;
import com.fensaro.vanguard.services.OlsSettingsListener;
import com.fensaro.vanguard.ui.viewlisteners.MyAccountsView;

import java.util.HashMap;
import java.util.List;

public class MyAccountsPresenterImpl implements MyAccountsPresenter, MyAccountsServiceListener, OlsSettingsListener {


    /**
     * View that receives every result and error this presenter relays.
     */
    private final MyAccountsView myAccountsViewCallBack;
    private final MyAccountsServiceInteractor serviceInteractor;
    private final Context context;
    /**
     * Holds the stored auth ticket, member number, member id, member ticket and site id that the
     * templates are filled from.
     */
    private final CSIPreferences csiPrefs;


    /**
     * Context and preferences come from the app-wide App.context, not from the caller, so
     * App.context must be set before a presenter is built.
     */
    public MyAccountsPresenterImpl(MyAccountsServiceInteractor RequestInteractor, MyAccountsView view) {

        myAccountsViewCallBack = view;
        this.context = App.context;
        this.serviceInteractor = RequestInteractor;
        this.csiPrefs = new CSIPreferences(App.context);

    }

    @Override
    public void getSearchClassesApi(GetAllClassesRequest getAllClassesRequest) {


    }

    @Override
    public void getOlsSettings(String siteid) {

    }

    /**
     * Unlike the other requests, the caller supplies the SOAPAction here and also the replacement
     * opening and closing elements, so one template can carry different operations; tag is passed
     * on to sendReservationReq as well.
     */
    @Override
    public void getReservations(String startDate, String endDate, String tag, String action, String body, boolean isrelated,String bodyEndTag) {
        RequestInput inputParms = new RequestInput();
        String myAccountsReservationsRequest = Util.getXmlResource(R.raw.myaccountsreservations, context);
        HashMap<String, String> Parameters = new HashMap<>();
        Parameters.put("SOAPAction", action);
        Parameters.put("Content-Type", "text/xml;charset=UTF-8");

        // Each step hands the current text, a marker and a value to
        // Util.sanitizedReplaceWithoutEncode and keeps the returned string, so every later step
        // works on the text already filled by the earlier ones.
        myAccountsReservationsRequest = Util.sanitizedReplaceWithoutEncode(myAccountsReservationsRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        myAccountsReservationsRequest = Util.sanitizedReplaceWithoutEncode(myAccountsReservationsRequest, "##MEMBERID##", csiPrefs.getString("memNo"));
        myAccountsReservationsRequest = Util.sanitizedReplaceWithoutEncode(myAccountsReservationsRequest, "##STARTDATE##", startDate);
        myAccountsReservationsRequest = Util.sanitizedReplaceWithoutEncode(myAccountsReservationsRequest, "##ENDDATE##", endDate);
        // The template's fixed opening and closing GetGroupExSchedules elements are exchanged for
        // tag and bodyEndTag, so the body's operation element comes from the caller.
        myAccountsReservationsRequest= Util.sanitizedReplaceWithoutEncode(myAccountsReservationsRequest, "<apis:GetGroupExSchedules>",tag);
        myAccountsReservationsRequest= Util.sanitizedReplaceWithoutEncode(myAccountsReservationsRequest, "</apis:GetGroupExSchedules>",bodyEndTag);
        // String concatenation turns the boolean into the text true or false; for example,
        // isrelated=true gives "true".
        myAccountsReservationsRequest=Util.sanitizedReplaceWithoutEncode(myAccountsReservationsRequest, "##RELATEDACCOUNTS##", ""+isrelated);
        inputParms.headers = Parameters;
        inputParms.body = myAccountsReservationsRequest;
        // The listener is registered on every call, just before the send, so the interactor has
        // this presenter to report back to.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendReservationReq(inputParms, tag);
    }

    /**
     * Camps use a fixed SOAPAction and take the site from the "Siteid" key and the member from
     * "memId", whereas getReservations fills ##MEMBERID## from "memNo".
     */
    @Override

    public void getCamps(String startDate, String endDate, String tag, boolean isrelated) {
        RequestInput inputParms = new RequestInput();
        String myAccountsReservationsRequest = Util.getXmlResource(R.raw.camps, context);
        HashMap<String, String> Parameters = new HashMap<>();
        Parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Camp_GetCampEnrollmentsForReport");
        Parameters.put("Content-Type", "text/xml;charset=UTF-8");

        myAccountsReservationsRequest = Util.sanitizedReplaceWithoutEncode(myAccountsReservationsRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        myAccountsReservationsRequest = Util.sanitizedReplaceWithoutEncode(myAccountsReservationsRequest, "##SITEID##", csiPrefs.getString("Siteid"));
        myAccountsReservationsRequest = Util.sanitizedReplaceWithoutEncode(myAccountsReservationsRequest, "##MEMBERID##", csiPrefs.getString("memId"));
        myAccountsReservationsRequest = Util.sanitizedReplaceWithoutEncode(myAccountsReservationsRequest, "##STARTDATE##", startDate);
        myAccountsReservationsRequest = Util.sanitizedReplaceWithoutEncode(myAccountsReservationsRequest, "##ENDDATE##", endDate);
        myAccountsReservationsRequest=Util.sanitizedReplaceWithoutEncode(myAccountsReservationsRequest, "##RELATEDACCOUNTS##", ""+isrelated);

        inputParms.headers = Parameters;
        inputParms.body = myAccountsReservationsRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendReservationReq(inputParms, tag);
    }

    /**
     * Programs identify the member by the stored member ticket rather than a member id; tag comes
     * last in this signature but is still handed to sendReservationReq.
     */
    @Override
    public void getPrograms(String startDate,String endDate,boolean isrelated,String tag) {
        RequestInput inputParms = new RequestInput();
        String myAccountsReservationsRequest = Util.getXmlResource(R.raw.myaccountsprograms, context);
        HashMap<String, String> Parameters = new HashMap<>();
        Parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Member_GetPrograms");
        Parameters.put("Content-Type", "text/xml;charset=UTF-8");

        myAccountsReservationsRequest = Util.sanitizedReplaceWithoutEncode(myAccountsReservationsRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        myAccountsReservationsRequest = Util.sanitizedReplaceWithoutEncode(myAccountsReservationsRequest, "##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
        myAccountsReservationsRequest = Util.sanitizedReplaceWithoutEncode(myAccountsReservationsRequest, "##STARTDATE##", startDate);
        myAccountsReservationsRequest = Util.sanitizedReplaceWithoutEncode(myAccountsReservationsRequest, "##ENDDATE##", endDate);
        myAccountsReservationsRequest=Util.sanitizedReplaceWithoutEncode(myAccountsReservationsRequest, "##RELATEDACCOUNTS##", ""+isrelated);

        inputParms.headers = Parameters;
        inputParms.body = myAccountsReservationsRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendReservationReq(inputParms, tag);
    }

    /**
     * Fills only the auth ticket and the caller's id, the latter into ##SCHEDULEGUID##, then sends
     * through sendProgramClassList, which takes no tag.
     */
    @Override
    public void getClassList(String classlsitId) {
        RequestInput inputParms = new RequestInput();
        String getClassList = Util.getXmlResource(R.raw.programclasslist, context);
        HashMap<String, String> Parameters = new HashMap<>();
        Parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetProgramClassList");
        Parameters.put("Content-Type", "text/xml;charset=UTF-8");
        getClassList = Util.sanitizedReplaceWithoutEncode(getClassList, "##VALUE##", csiPrefs.getString("authTicket"));
        getClassList = Util.sanitizedReplaceWithoutEncode(getClassList, "##SCHEDULEGUID##", classlsitId);

        inputParms.headers = Parameters;
        inputParms.body = getClassList;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendProgramClassList(inputParms);
    }

    @Override
    public void onOlsSettingsSuccess(MemberInfo result) {

    }

    /**
     * Success callbacks pass each parsed list to the view unchanged, so an empty or null list
     * reaches the view as is.
     */
    @Override
    public void onGetCampsSuccess(List<Camps> result) {
        myAccountsViewCallBack.onGetCampsSuccess(result);
    }

    @Override
    public void onGetProgramSuccess(List<ProgramList> result) {
        myAccountsViewCallBack.onGetProgramSuccess(result);
    }

    @Override
    public void onGetProgramClassListSuccess(List<ProgramClassList> result) {
        myAccountsViewCallBack.onGetProgramClassListSuccess(result);
    }

    /**
     * Both failure callbacks drop the message text and call the view's argument-free
     * onNetworkError, so the view cannot tell the two paths apart.
     */
    @Override
    public void onReponseFailed(String response) {
        myAccountsViewCallBack.onNetworkError();
    }




    /**
     * Classes, spas and bookings all arrive as MyaccountsReservationsInfo lists and differ only in
     * which view callback receives them.
     */
    @Override
    public void onGetClassesSuccess(List<MyaccountsReservationsInfo> result) {
        myAccountsViewCallBack.onGetClassesSuccess(result);
    }

    @Override
    public void onGetSpasSuccess(List<MyaccountsReservationsInfo> result) {
        myAccountsViewCallBack.onGetSpasSuccess(result);
    }

    @Override
    public void onGetBookingsSuccess(List<MyaccountsReservationsInfo> result) {
        myAccountsViewCallBack.onGetBookingsSuccess(result);
    }

    /**
     * Same outcome as onReponseFailed: errorMsg is not passed on.
     */
    @Override
    public void onNetworkError(String errorMsg) {
        myAccountsViewCallBack.onNetworkError();
    }
}
