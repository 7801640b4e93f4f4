/*
 * Submits a prospect's contact details. tryUsApi copies the name, phone, email, gender and site id
 * from a TryUsRequest into an XML template along with the stored auth ticket, sets SOAP headers,
 * registers with the ServiceInteractor and sends the request. The reply arrives in
 * onResponseRecieved, which gives the TryUsView either the error text or the response as a string.
 * onReponseFailed reports a network error.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.TryUsRequest;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.TryUsView;

import java.util.HashMap;

public class TryUsPresenterImpl implements TryUsPresenter, ServiceListener {
    private final TryUsView tryUsView;
    private final Context context;
    private final ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    public TryUsPresenterImpl(ServiceInteractor serviceInteractor,
                              TryUsView tryUsView) {
        this.tryUsView = tryUsView;
        this.context = App.context;
        this.serviceInteractor = serviceInteractor;
        this.csiPrefs = new CSIPreferences(App.context);
    }

    @Override
    public void tryUsApi(TryUsRequest tryUsRequest) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.tryus, context);

        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("SOAPAction", "http://www.vendor.example/ApiService/SaveProspectInfo");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");

        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));

        // Each getter's value fills its own token, and all six values are read from the same
        // TryUsRequest, so a null request fails at the first getter.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##FIRSTNAME##", tryUsRequest.getFirstName());

        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##LASTNAME##", tryUsRequest.getLastName());

        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##PHONENUMBER##", tryUsRequest.getPhoneNumber());

        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMAIL##", tryUsRequest.getEmail());

        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##GENDER##", tryUsRequest.getGender());

        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##", tryUsRequest.getSiteId());


        // The request body carries the session ticket, so it is not logged
        Log.d("CSI", "Xml request built");
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;

        // Registration comes before the send so that the reply is routed back to this presenter.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object response,
                                   ErrorMessage errorMessage, int param) {
        if (errorMessage != null) {
            tryUsView.showErrorMessage(errorMessage.getErrorMessage());
        } else {
            // On success the response is cast to String and given to the view without any parsing.
            String resposneString = (String) response;
            tryUsView.onSuccess(resposneString);
        }

    }

    @Override
    public void onReponseFailed(String errorResponse) {
        // Any detail in errorResponse is not forwarded; the view only gets the network-error
        // signal.
        tryUsView.onNetworkError();
    }
}
