/*
 * Fetches the waiver text for a class schedule and shows either the text or an error on a view.
 * getWaiverMessage fills a raw XML template with the stored auth ticket and the schedule id, and
 * sets the SOAP headers. It then registers itself with the generic ServiceInteractor and sends the
 * request. Replies arrive through onResponseRecieved or onReponseFailed.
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
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.WaiverView;

import java.util.HashMap;

public class WaiverPresenterImpl implements WaiverPresenter,ServiceListener {

    private final WaiverView mWaiverView;
    private final Context context;
    private final ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    public WaiverPresenterImpl(ServiceInteractor interactor, WaiverView view) {

        this.mWaiverView = view;
        this.context = App.context;
        this.serviceInteractor = interactor;
        this.csiPrefs = new CSIPreferences(App.context);

    }

    @Override
    public void getWaiverMessage(String classid) {

        RequestInput inputParms = new RequestInput();

        String xmlRequest = Util.getXmlResource(R.raw.waiver, context);

        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetWaiverByScheduleId");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");

        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        // The classid argument fills the ##SCHEDULEID## placeholder.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEID##", classid);


        // The request body carries the auth ticket, so it is not logged
        Log.i("CLASSES_MODULE", "WAIVER MSG PRESENTER");

        inputParms.headers = parameters;
        inputParms.body = xmlRequest;

        // The listener is registered before sending, so the reply has this presenter to report to.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage error, int requestCode) {
        // A non-null error takes priority, and the response object is ignored in that case.
        if (error != null) {
            mWaiverView.showWaiverErrorMessage(error.getErrorMessage());
        }else{
            // The response is cast to String, so a reply of any other type raises
            // ClassCastException; a null reply passes through as null.
            String response1 = (String) response;
            mWaiverView.getWaiverText(response1);
        }
    }

    @Override
    public void onReponseFailed(String errorMessage) {
        // The failure text is dropped, and the view only gets a generic network-error signal.
        mWaiverView.onNetworkError();
    }
}
