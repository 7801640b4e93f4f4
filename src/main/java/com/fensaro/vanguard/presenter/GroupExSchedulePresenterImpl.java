/*
 * Fetches a group exercise schedule by schedule id. It fills the get_group_ex_schedule_6 template
 * with the stored auth ticket and the id, sets the SOAP headers and sends through a dedicated
 * GroupExScheduleInteractor after registering this presenter. The reply callback shows only the
 * leading part of a service error message, or passes the whole response on as a success, and logs
 * both cases. A failure callback carries no text.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.GroupExScheduleResponse;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.GroupExScheduleInteractor;
import com.fensaro.vanguard.services.GroupExScheduleServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.GroupExScheduleView;

import java.util.HashMap;

public class GroupExSchedulePresenterImpl implements GroupExSchedulePresenter,
GroupExScheduleServiceListener{
	
	
	private final GroupExScheduleView groupExScheduleView;
	private final Context context;
	/**
	 * This dedicated interactor has its own listener and request method names.
	 */
	private final GroupExScheduleInteractor serviceInteractor;
	private final CSIPreferences csiPrefs;

	/**
	 * Initiating the variables
	 * 
	 * @param serviceInteractor
	 * @param groupExView
	 */
	public GroupExSchedulePresenterImpl(GroupExScheduleInteractor serviceInteractor,GroupExScheduleView groupExView) {
		this.groupExScheduleView = groupExView;
		this.context = App.context;
		this.serviceInteractor = serviceInteractor;
		this.csiPrefs = new CSIPreferences(App.context);
	}

	@Override
	public void getGroupExSchedule(String scheduleId) {
		RequestInput params = new RequestInput();
		// Both placeholders, ##VALUE## and ##SCHEDULEID##, are filled below, and each replacement
		// is reassigned.
		String xmlRequest = Util.getXmlResource(
				R.raw.get_group_ex_schedule_6, context);
		// Passing the parameters through the request

		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##",
				csiPrefs.getString("authTicket"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##SCHEDULEID##", scheduleId);
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters
				.put("SOAPAction",
						"http://www.csisoftwareusa.com/ApiService/GetGroupExSchedule");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		params.headers = parameters;
		params.body = xmlRequest;
		// Registration comes before the request so the callback can reach this presenter.
		serviceInteractor.addGroupExScheduleInteractorServiceListener(this);
		serviceInteractor.requestGroupExScheduleInteractor(params);
	}

	@Override
	public void groupExScheduleService(GroupExScheduleResponse groupExScheduleResponse) {
		// A non-null message means the service reported an error even though the call itself
		// completed.
		if (groupExScheduleResponse.getErrorMessage() != null) {
			// Only the part before the first '^' is shown to the user
			String[] tempstr=groupExScheduleResponse.getErrorMessage().split("\\^");
			// For example, "Class is full^17" splits into "Class is full" and "17", and only the
			// first part reaches the view. A message without '^', including an empty one, yields
			// one element, so index 0 always exists.
			groupExScheduleView.showGroupExScheduleErrorMessage
			      (tempstr[0]);
			// The full unsplit message, including anything after '^', goes only to the log.
			Log.i("=====Res====", "==getGroupExSchedule=="+ groupExScheduleResponse.getErrorMessage());
		} else {
			groupExScheduleView.onGroupExScheduleSuccess(groupExScheduleResponse);
			// The response is logged through its toString after the view has been notified.
			Log.i("=====Res====", "==getGroupExSchedule=="+ groupExScheduleResponse);
		}
	}

	@Override
	public void onReponseFailGroupExScheduleService() {
		// No failure text arrives here; the view gets a parameterless failure callback.
		groupExScheduleView.onGroupExScheduleFail();
	}
	
	
	
}
