/*
 * Builds SOAP requests for loading and saving a member's profile and for looking up zip codes,
 * hands each to a service interactor, and passes the interactor's callbacks on to a view. The two
 * constructors fill different pairs of fields. The member constructor sets EditMemberView and
 * EditServiceInteractor; the zip constructor sets GetZipCodeView and GetZipInteractor. Each
 * instance therefore has a view and interactor only for the requests and callbacks that match its
 * constructor. Every request fills ##VALUE## with the stored authTicket, sends SOAPAction and
 * Content-Type headers, and registers this presenter as listener just before sending.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.data.ZipCodeInfomation;
import com.fensaro.vanguard.dataobjects.transfer.EditMemberInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.EditServiceInteractor;
import com.fensaro.vanguard.services.EditServiceListener;
import com.fensaro.vanguard.services.GetZipInteractor;
import com.fensaro.vanguard.services.GetZipServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.EditMemberView;
import com.fensaro.vanguard.ui.viewlisteners.GetZipCodeView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implementation of presenter method in interface.
 */


public class EditMemberPresenterImpl implements EditMemberPresenter, EditServiceListener, GetZipServiceListener {

    /**
     * View for member load, save and failure results; only the member constructor sets it.
     */
    private EditMemberView mSeriesCountView;

    private final Context context;

    /**
     * Interactor for the member load and save requests; only the member constructor sets it, so
     * getMemberInfo and saveMemberInfo need that constructor.
     */
    private EditServiceInteractor serviceInteractor;

    /**
     * Preferences are read when each request is built, not at construction, so the tickets in use
     * are the ones stored at send time.
     */
    private final CSIPreferences csiPrefs;

    /**
     * Interactor for zip lookups; only the zip constructor sets it.
     */
    private GetZipInteractor zipServiceInteractor;

    /**
     * View for zip lookup results; only the zip constructor sets it.
     */
    private GetZipCodeView mEditIfoView;

    /**
     * Presenter for loading and saving the member info.
     *
     * @param raceView
     * @param serviceInteractor
     */
    public EditMemberPresenterImpl(EditMemberView raceView,
                                   EditServiceInteractor serviceInteractor) {

        this.mSeriesCountView = raceView;
        // The context comes from the application-wide App.context, so callers never pass one in.
        this.context = App.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(App.context);
    }

    public EditMemberPresenterImpl(GetZipCodeView raceView,
                                   GetZipInteractor serviceInteractor) {

        this.mEditIfoView = raceView;
        this.context = App.context;
        this.zipServiceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(App.context);
    }


    /**
     * Loading XML from raw resources and reformatted.
     * Request input is sent to the service interactor with the
     * SOAP action and content-type as header parameters.
     */
    @Override
    public void saveMemberInfo(String data) {
        RequestInput inputParms = new RequestInput();
        // The caller's data is already a complete SOAP envelope, so only the header template is
        // loaded here, with its ##VALUE## set to the authTicket.
        String xmlRequestBody = Util.getXmlResource(R.raw.header, context);
        xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##VALUE##", csiPrefs.getString("authTicket"));
        // Puts the filled header in front of the body tag, so '<soap:Envelope><soap:Body>…'
        // becomes '<soap:Envelope>HEADER<soap:Body>…'. String.replace changes every occurrence, so
        // data should contain '<soap:Body>' exactly once. If the tag is missing, no header is
        // added, and data must not be null.
        String body = data.replace("<soap:Body>", xmlRequestBody + "<soap:Body>");
        HashMap<String, String> headerParms = new HashMap<>();
        headerParms.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/SaveMemberInfo");
        headerParms.put("Content-Type", "text/xml;charset=UTF-8");

        Log.i("======Req========", "===========BookReservationPresenterImpl==========");

        inputParms.headers = headerParms;
        inputParms.body = body;
        // Registering just before the send means the reply for this request is delivered to this
        // presenter.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParametersForSave(inputParms);

    }


    /**
     * Requests the member record for the stored memberTicket; onResponseRecieved casts the reply
     * to EditMemberInfo.
     */
    @Override
    public void getMemberInfo() {
        RequestInput inputParms = new RequestInput();
        String xmlRequestBody = Util.getXmlResource(R.raw.getmemberforedit, context);
        // Both tickets are filled in turn on the same string, the member ticket first and then the
        // auth ticket.
        xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
        xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##VALUE##", csiPrefs.getString("authTicket"));
        HashMap<String, String> headerParms = new HashMap<>();
        headerParms.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Member_GetMemberInfo");
        headerParms.put("Content-Type", "text/xml;charset=UTF-8");

        Log.i("======Req========", "===========BookReservationPresenterImpl==========");

        inputParms.headers = headerParms;
        inputParms.body = xmlRequestBody;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    /**
     * Sending results to page layer.
     *
     * @param response
     * @param errorMessage
     */
    @Override
    public void onResponseRecieved(Object response, String errorMessage, int transCode) {
        // The cast assumes the interactor delivers an EditMemberInfo. The errorMessage string goes
        // to the view unchanged, so the view decides what it means, and transCode is not used.
        EditMemberInfo bookingReservation = (EditMemberInfo) response;
        mSeriesCountView.onEditMemberSuccess(bookingReservation, errorMessage);
    }

    /**
     * Sending error results to page layer.
     *
     * @param errorResponse
     */
    @Override
    public void onReponseFailed(String errorResponse) {
        // The failure text is dropped; the view only receives a generic network-error call.
        mSeriesCountView.onNetworkErrorBookReservation();
    }

    @Override
    public void onSaveMemberResponseRecieved(Object success, String errorMessage, int transCode) {
        // The second argument is the raw reply; a refusal, which carries IsException true, is
        // reported as a failure instead of success.
        if (errorMessage != null && errorMessage.contains("<IsException>true</IsException>")) {
            mSeriesCountView.onNetworkErrorBookReservation();
            return;
        }
        // Any other reply, including a null errorMessage, counts as a successful save.
        mSeriesCountView.onSaveMemberSuccess();
    }

    @Override
    public void getZipCode(String zip) {
        // Looks up the zip entries that match zip, filling ##VALUE## first and then ##ZIPCODE##.
        RequestInput inputParms = new RequestInput();
        String xmlRequestBody = Util.getXmlResource(R.raw.getzipcodelist, context);
        xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##VALUE##", csiPrefs.getString("authTicket"));
        xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##ZIPCODE##", zip);
        HashMap<String, String> headerParms = new HashMap<>();
        headerParms.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetZipCodelistByZipCode");
        headerParms.put("Content-Type", "text/xml;charset=UTF-8");

        inputParms.headers = headerParms;
        inputParms.body = xmlRequestBody;
        zipServiceInteractor.addServiceListener(this);
        zipServiceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onZipResponseRecieved(Object response, String errorMessage, int transCode) {
        ArrayList<ZipCodeInfomation> countyList = (ArrayList<ZipCodeInfomation>) response;
        // Only a null list becomes the fixed 'No Zip Code found' message. An empty list that is
        // not null still goes to onZipCodeSuccess.
        if (countyList != null)
            mEditIfoView.onZipCodeSuccess(countyList);
        else
            mEditIfoView.onZipcodeError("No Zip Code found");

    }

    @Override
    public void onZipReponseFailed(String errorResponse) {
        // Unlike the member failure path, this passes the interactor's error text through to the
        // view.
        mEditIfoView.onZipcodeError(errorResponse);
    }


}
