/*
 * Fetches a member's schedule list over SOAP and passes the result to a ReservationsView.
 * getAllClassesApi fills a raw XML template with the stored auth ticket, the request's start and
 * end dates and its member number. It then registers this presenter with the interactor and sends.
 * The interactor's reply comes back through onResponseRecieved, or through onReponseFailed when
 * the transport fails.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.GetAllClassesRequest;
import com.fensaro.vanguard.dataobjects.transfer.MemberScheduleInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.ReservationsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReservationsPresenterImpl implements ReservationsPresenter,
        ServiceListener {

	private final ReservationsView reservationsView;
    private final Context context;
    private final ServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

	public ReservationsPresenterImpl(ServiceInteractor serviceInteractor, ReservationsView
			reservationsView) {
		this.reservationsView = reservationsView;
        this.context = App.context;
        this.serviceInteractor = serviceInteractor;
        this.csiPrefs = new CSIPreferences(App.context);
	}

	/**
	 * This method will call the service to load all clases information.
	 */
    @Override
    public void getAllClassesApi(GetAllClassesRequest getAllClassesRequest) {
        RequestInput inputParms = new RequestInput();
        String xmlRequest = Util.getXmlResource(R.raw.reservations, context);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("SOAPAction",
				"http://www.csisoftwareusa.com/ApiService/GetMemberScheduleList");
        parameters.put("Content-Type", "text/xml;charset=UTF-8");
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##",
                csiPrefs.getString("authTicket"));
        // getAllClassesRequest is dereferenced here, so a null request throws before anything is
        // sent.
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##STARTDATE##",
        		getAllClassesRequest.getStartTime());
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##ENDDATE##",
        		getAllClassesRequest.getEndTime());
        xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERNUMBER##",
        		getAllClassesRequest.getMemberNumber());
        inputParms.headers = parameters;
        inputParms.body = xmlRequest;
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendParameters(inputParms);
    }
    
    @SuppressWarnings("unchecked")
	@Override
    public void onResponseRecieved(Object response, ErrorMessage errorMessage, int reqCode) {
    	
        // A non-null errorMessage takes precedence, and the response object is then ignored.
        if (errorMessage != null) {
        	reservationsView.showErrorMessage(errorMessage.getErrorMessage());
        } else {
        	// Only the ArrayList type is checked at run time. A null response passes through as
        	// null, and any other type throws ClassCastException.
        	List<MemberScheduleInfo> message = (ArrayList<MemberScheduleInfo>) response;
        	reservationsView.onSuccess(message);
        }
    }

    @Override
    public void onReponseFailed(String errorResponse) {
        // The failure text is not passed on to the view.
        reservationsView.onNetworkError();
    }

}
