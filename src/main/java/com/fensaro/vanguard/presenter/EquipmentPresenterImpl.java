/*
 * Requests the equipment list for a schedule over SOAP and reports the result to an EquipmentView.
 * getEquipmentList fills the template with the authTicket and the schedule id, registers this
 * presenter with the interactor and sends. A non-empty list goes to onSuccess. A null or empty
 * list goes to the error-message path, and a transport failure goes to onNetworkError.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.transfer.Equipment;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.EquipmentView;

import java.util.ArrayList;
import java.util.HashMap;

public class EquipmentPresenterImpl implements EquipmentPresenter, ServiceListener {
    private final EquipmentView eqView;

    private final Context context;

    private final ServiceInteractor serviceInteractor;

    private final CSIPreferences csiPrefs;

    /**
     * Presenter for loading the equipment list.
     *
     * @param eqView
     * @param serviceInteractor
     */
    public EquipmentPresenterImpl(ServiceInteractor serviceInteractor, EquipmentView eqView) {
        this.eqView = eqView;
        this.context = App.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(App.context);
    }

    /**
     * Requests the equipment list for the given schedule.
     */
    @Override
    public void getEquipmentList(String scheduleId) {

        RequestInput inputParms = new RequestInput();
        String xmlRequestBody = Util.getXmlResource(R.raw.equipment, context);
        HashMap<String, String> headerParms = new HashMap<>();
        headerParms.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetEquipmentList");
        headerParms.put("Content-Type", "text/xml;charset=UTF-8");
        xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##VALUE##", csiPrefs.getString("authTicket"));
        // scheduleId is inserted as given, with no check here for null or empty input.
        xmlRequestBody = Util.sanitizedReplaceWithoutEncode(xmlRequestBody, "##SCHEDULEID##", scheduleId);
        Log.i("CLASSES_MODULE", "EQUIPMENT LIST PRESENTER ");
        inputParms.headers = headerParms;
        inputParms.body = xmlRequestBody;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }

    @Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int transCode) {
        ArrayList<Equipment> eqList = (ArrayList<Equipment>) response;
        // Null and empty lists are handled the same way and both take the error branch. The view
        // then shows the ErrorMessage's toString text.
        if (eqList != null && !eqList.isEmpty()) {
            eqView.onSuccess(eqList);
        } else {
            // A null errorMessage, as for a schedule with no equipment, passes no message.
            eqView.showClassesErrorMessage(errorMessage != null ? errorMessage.toString() : null);
        }
    }

    @Override
    public void onReponseFailed(String errorResponse) {
        // The failure text is dropped; the view only receives onNetworkError.
        eqView.onNetworkError();
    }
}
