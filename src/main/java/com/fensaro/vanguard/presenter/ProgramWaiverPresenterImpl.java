/*
 * Fetches the waiver text for a course. getWaiverMessage fills the waiver XML template with the
 * stored auth ticket and the given course id, registers this presenter with the ServiceInteractor
 * and sends the request. The interactor then calls either onResponseRecieved with a parsed result
 * or onReponseFailed. The presenter passes on the waiver text, the first part of a server error,
 * or a network error to the ProgramWaiverView.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.transfer.ProgramWaiver;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.ProgramWaiverView;

import java.util.HashMap;

public class ProgramWaiverPresenterImpl implements WaiverPresenter, ServiceListener {
	
	private final CSIPreferences csiPrefs;

	private final ProgramWaiverView mWaiverView;
	
	private final ServiceInteractor serviceInteractor;
	
	private final Context context;
	
	/**
	 * The interactor comes first in this parameter list, the reverse of the payment presenters'
	 * order.
	 */
	public ProgramWaiverPresenterImpl(ServiceInteractor interactor, ProgramWaiverView waiverView) {
		this.mWaiverView = waiverView;
		this.context = App.context;
		this.serviceInteractor = interactor;
		csiPrefs = new CSIPreferences(App.context);
	}
	
	@Override
	public void getWaiverMessage(String request) {
		RequestInput params = new RequestInput();
		
		String xmlRequest = Util.getXmlResource(R.raw.waiver_program, context);
		
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/GetCourseSetupDetail");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,"##VALUE##", csiPrefs.getString("authTicket"));
		// The request argument is used as the course id for the ##COURSEGUID## placeholder.
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,"##COURSEGUID##", request);
		// The request body carries the auth ticket, so only the course id is logged
		Log.i("CLASSES_MODULE", "WAIVER MSG PRESENTER "+request);
		
		params.headers = parameters;
		params.body = xmlRequest;
		
		// Registered before sending so the reply is delivered back to this presenter.
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendParameters(params);
	}

	@Override
	public void onResponseRecieved(Object response,ErrorMessage errorMsg,int responseCode) {

		// The response is cast directly, so the interactor must deliver a ProgramWaiver; any other
		// type throws ClassCastException, and null leads to no view call.
		ProgramWaiver programWaiver = (ProgramWaiver) response;

		if (programWaiver != null) {

			if (programWaiver.getErrorMessage() != null && programWaiver.getErrorMessage().length() > 0) {
				
				// Keeps the text before the first '^', so "Waiver unavailable^42" shows as "Waiver
				// unavailable"; a message without '^' is shown whole.
				String msg =programWaiver.getErrorMessage().split("\\^")[0];
				Log.i("======Res========", "===========BookReservationPresenterImpl msg=========="+msg);
				mWaiverView.showWaiverErrorMessage(msg);
				
			} else {
				Log.i("======Res========", "===========BookReservationPresenterImpl=========="+programWaiver.getProgramWaiver());
				mWaiverView.getWaiverText(programWaiver);
			}
		}
	}

	@Override
	public void onReponseFailed(String errorResponse) {
		// Every failure is reported the same way, as a network error.
		mWaiverView.onNetworkError();
	}
}
