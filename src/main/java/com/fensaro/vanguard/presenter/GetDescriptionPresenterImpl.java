/*
 * Requests a class description over SOAP and hands the returned text or an error to a view.
 * getDescription loads the getdesc template, fills the auth ticket from preferences and the
 * caller's group id, and sets the GetGroupExClassInfoList SOAPAction. It registers itself on the
 * DescServiceInteractor and sends. The interactor calls back onDescriptionResponseRecieved with
 * either an errorMessage or a response that is treated as a String, or onReponseFailed on failure.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.DescServiceInteractor;
import com.fensaro.vanguard.services.DescServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.DescriptionView;

import java.util.HashMap;

public class GetDescriptionPresenterImpl implements GetDescriptionPresenter, DescServiceListener {

    private final Context context;
    private final DescriptionView mDescriptionView;
    private final DescServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    public GetDescriptionPresenterImpl(DescServiceInteractor serviceInteractor, DescriptionView mDescriptionView) {
        this.mDescriptionView = mDescriptionView;
        this.context = App.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(App.context);
    }

    @Override
    public void getDescription(String groupId) {

        RequestInput inputParms = new RequestInput();
        String input = Util.getXmlResource(R.raw.getdesc, context);

        HashMap<String, String> headers = new HashMap<>();
        String action = "http://www.csisoftwareusa.com/ApiService/GetGroupExClassInfoList";
        headers.put("SOAPAction", action);
        headers.put("Content-Type", "text/xml;charset=UTF-8");


        // Only the auth ticket is filled, so this request is not tied to a member ticket.
        input = Util.sanitizedReplaceWithoutEncode(input, "##VALUE##", csiPrefs.getString("authTicket"));
        // The groupId argument fills the ##SCHEDULEID## placeholder, so callers must pass the
        // schedule id that the template expects.
        input = Util.sanitizedReplaceWithoutEncode(input, "##SCHEDULEID##", groupId);

        // The request body carries the auth ticket, so it is not logged
        Log.i("CLASSES_MODULE", "ALL CLASSES PRESENTER ");

        inputParms.headers = headers;
        inputParms.body = input;

        // Registering first makes this presenter the receiver of the interactor's description and
        // failure callbacks.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);

    }

    @Override
    public void onDescriptionResponseRecieved(Object response, ErrorMessage errorMessage, int typeOfServiceCall) {
        // A non-null errorMessage decides the outcome, and in that case the response is never
        // cast.
        if (errorMessage != null) {

            mDescriptionView.showDescriptionErrorMsg(errorMessage.getErrorMessage());
        } else {
            // The response is cast straight to String; any other type sent by the interactor would
            // throw a ClassCastException here.
            String desc = (String) response;
            mDescriptionView.getDescriptionText(desc);

              }
    }

    @Override
    public void onReponseFailed(String errorResponse) {
        mDescriptionView.onNetworkError();
    }
}
