/*
 * Builds a settings request for one site from an XML template and the stored auth ticket, hands it
 * to OlsSettingsInteractor, and relays the resulting MemberInfo to ClassesView. The presenter
 * registers itself as the interactor's listener just before sending, so the reply comes back
 * through onOlsSettingsSuccess.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.MemberInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.OlsSettingsInteractor;
import com.fensaro.vanguard.services.OlsSettingsListener;
import com.fensaro.vanguard.ui.viewlisteners.ClassesView;

import java.util.HashMap;

public class OlsSettingsPresenterImpl implements OlssSettingsPresenter, OlsSettingsListener {


    private final ClassesView classesViewCallBack;
    private final OlsSettingsInteractor serviceInteractor;
    private final Context context;
    private final CSIPreferences csiPrefs;

    public OlsSettingsPresenterImpl(OlsSettingsInteractor RequestInteractor, ClassesView classesViewCallBack) {

        this.classesViewCallBack = classesViewCallBack;
        this.context = App.context;
        this.serviceInteractor = RequestInteractor;
        this.csiPrefs = new CSIPreferences(App.context);

    }


    @Override
    public void onReponseFailed(String response) {
    }

    /**
     * The auth ticket must already be stored under "authTicket" in CSIPreferences; siteid is
     * inserted into ##SITEID## exactly as given.
     */
    @Override
    public void getOlsSettings(String siteid) {
        RequestInput inputParms = new RequestInput();
        String olsSettingsRequest = Util.getXmlResource(R.raw.olssettings, context);
        HashMap<String, String> Parameters = new HashMap<>();
        Parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetOlsSettings");
        Parameters.put("Content-Type", "text/xml;charset=UTF-8");

        olsSettingsRequest = Util.sanitizedReplaceWithoutEncode(olsSettingsRequest, "##VALUE##", csiPrefs.getString("authTicket"));
        olsSettingsRequest = Util.sanitizedReplaceWithoutEncode(olsSettingsRequest, "##SITEID##", siteid);

        inputParms.headers = Parameters;
        inputParms.body = olsSettingsRequest;
        // Registration comes before the send, so this presenter is the listener when the
        // interactor reports back.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onOlsSettingsSuccess(MemberInfo result) {

        // Passes the MemberInfo to the view unchanged.
        classesViewCallBack.onOlsSettingsSuccess(result);

    }

}
