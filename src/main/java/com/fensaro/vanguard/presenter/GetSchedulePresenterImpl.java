/*
 * Fetches one schedule from the SOAP API. getSchedule loads the get_schedule XML template, fills
 * in the stored auth ticket, the schedule GUID and the member id, adds the SOAPAction and
 * Content-Type headers, and hands the request to the shared ServiceInteractor. Because the
 * presenter registers itself as the listener, the interactor later calls either onResponseRecieved
 * with the parsed result or onReponseFailed with failure text. Each callback forwards directly to
 * the view.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.transfer.GetSchedule;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.GetScheduleViewListener;

import java.util.HashMap;

/**
 * GetSchedulePresenterImpl builds the GetSchedule request, passes it to the
 * interactor and hands the result to the view.
 */
public class GetSchedulePresenterImpl implements GetSchedulePresenter,
		ServiceListener {
	private final GetScheduleViewListener view;
	private final Context context;
	private final ServiceInteractor serviceInteractor;
	/**
	 * The auth ticket is read from here on every call to getSchedule, so the ticket current at
	 * send time is used, not one taken at construction.
	 */
	private final CSIPreferences csiPrefs;

	/**
	 * Initiating the variables
	 * 
	 * @param view
	 * @param serviceInteractor
	 */
	public GetSchedulePresenterImpl(GetScheduleViewListener view,
			ServiceInteractor serviceInteractor) {
		this.view = view;
		// Resources are loaded through the application-wide App.context, not through the view.
		this.context = App.context;
		this.serviceInteractor = serviceInteractor;
		this.csiPrefs = new CSIPreferences(App.context);

	}

	@Override
	public void getSchedule(String scheduleGuid, String memId) {

		RequestInput inputParms = new RequestInput();

		// Customizing the request
		String xmlRequest = Util.getXmlResource(R.raw.get_schedule,
				this.context);

		// Strings are immutable, so each replace returns a new string that must be reassigned;
		// skipping a reassignment would leave that placeholder in the body that gets sent.
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##",
				csiPrefs.getString("authTicket"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##SCHEDULEGUID##", scheduleGuid);
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##MEMBERID##", memId);

		// Passing the parameters through the request
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put(
				"SOAPAction",
				"http://www.csisoftwareusa.com/ApiService/GetSchedule");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		inputParms.headers = parameters;
		inputParms.body = xmlRequest;
		// Registration comes before the send so the callback has a target however soon the
		// response is delivered.
		this.serviceInteractor.addServiceListener(this);
		this.serviceInteractor.sendParameters(inputParms);
	}

	@Override
	public void onResponseRecieved(Object response, ErrorMessage result,
			int responseindex) {

		// The ErrorMessage argument is not consulted here; every response the interactor delivers
		// is cast to GetSchedule and passed to the success callback.
		GetSchedule schedule = (GetSchedule) response;
		this.view.onGetScheduleSuccess(schedule);

	}

	@Override
	public void onReponseFailed(String failResponse) {
		// The failure text reaches the view unchanged.
		this.view.showErrorMessageGetSchedule(failResponse.toString());
	}

}
