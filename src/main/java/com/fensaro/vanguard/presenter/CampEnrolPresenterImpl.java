/*
 * Requests a camp enrollment record by camper id and reports the reply to a CampView. sendCamperId
 * fills the campenroll template with the stored authTicket and the id, and sets the SOAP headers.
 * It then registers this presenter as the interactor's listener before sending. The reply comes
 * back through onResponseRecieved or onReponseFailed, and each one forwards to the view.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.CampEnrollServiceInteractor;
import com.fensaro.vanguard.services.CampEnrollServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.CampView;

import java.util.HashMap;

public class CampEnrolPresenterImpl implements CampEnrollServiceListener {
    private final CampView authView;
    private final Context context;
    private final CampEnrollServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    public CampEnrolPresenterImpl(CampEnrollServiceInteractor serviceInteractor, CampView authView) {
        this.serviceInteractor = serviceInteractor;
        context = App.context;
        this.authView = authView;
        csiPrefs = new CSIPreferences(App.context);
    }

    public void sendCamperId(String id) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.campenroll, context);
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        // The id goes into the ##CAMPERID## token exactly as given; it is not checked or
        // converted.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CAMPERID##", id);

        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Camp_GetCampEnrollmentByID");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");

        inputParms.headers = parameters;
        inputParms.body = xmlRequest;

        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object value, String errorMessage, int id) {
        // The reply value must be a String, or the cast throws ClassCastException. errorMessage
        // and id are not read, so only the value reaches onSuccess.
        String authTicket = (String) value;
        authView.onSuccess(authTicket);
    }


    @Override
    public void onReponseFailed(String errorResponse) {
        authView.onNetworkError();
    }


    @Override
    public void onSaveMemberResponseRecieved(Object response, ErrorMessage errorMessage, int id) {

    }
}
