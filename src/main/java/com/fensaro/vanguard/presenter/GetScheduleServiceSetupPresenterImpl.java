/*
 * Fetches the scheduler service setup for one service GUID. The request method fills the
 * getscheduleservicesetup template with the stored auth ticket and the GUID, sets the SOAP headers
 * and sends through the shared ServiceInteractor, with this presenter registered as the listener.
 * A reply can still carry a service-level error message, so the response callback chooses between
 * the view's error and success methods. A transport failure goes to the same error method.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.transfer.GetSchServiceSetupResponse;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.GetSchServiceSetupView;

import java.util.HashMap;

/**
 * GetScheduleServiceSetupPresenterImpl builds the scheduler service setup
 * request, passes it to the interactor and hands the result to the view.
 */
public class GetScheduleServiceSetupPresenterImpl implements GetServiceSetupPresenter,
		ServiceListener {

	private final GetSchServiceSetupView mGetServiceSetupView;
	private final Context context;
	private final ServiceInteractor serviceInteractor;
	private final CSIPreferences csiPrefs;

	/**
	 * Initiating the variables
	 * 
	 * @param getServiceView
	 * @param getServiceInteractor
	 */
	public GetScheduleServiceSetupPresenterImpl(GetSchServiceSetupView getServiceView,
			ServiceInteractor getServiceInteractor) {
		mGetServiceSetupView = getServiceView;
		this.context = App.context;
		this.serviceInteractor = getServiceInteractor;
		this.csiPrefs = new CSIPreferences(App.context);

	}

	@Override
	public void getGetServiceSetupPresenter(String serviceGuid) {
		RequestInput params = new RequestInput();
		// The template's ##VALUE## and ##SERVICEGUID## placeholders are filled below, in that
		// order, and each result is reassigned to xmlRequest.
		String xmlRequest = Util.getXmlResource(
				R.raw.getscheduleservicesetup, context);
		// Passing the parameters through the request
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##",
				csiPrefs.getString("authTicket"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##SERVICEGUID##", serviceGuid);
		HashMap<String, String> parameters = new HashMap<String, String>();
		// SOAPAction names the GetSchedulerServiceSetup operation; together with the text/xml
		// content type it marks the body as a SOAP 1.1 call.
		parameters
				.put("SOAPAction",
						"http://www.csisoftwareusa.com/ApiService/GetSchedulerServiceSetup");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		params.headers = parameters;
		params.body = xmlRequest;
		// The listener is registered before the send so the callback has a target whenever the
		// reply arrives.
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendParameters(params);

	}

	@Override
	public void onResponseRecieved(Object response, ErrorMessage result,
			int responseIndex) {
		// A non-null getErrorMsgServiceSetup() sends only that message to the error callback.
		// Otherwise the whole response object goes to the success callback. The ErrorMessage
		// argument is not used.
		GetSchServiceSetupResponse getServiceSetupService=(GetSchServiceSetupResponse)response;
		if (getServiceSetupService.getErrorMsgServiceSetup() != null) {
			mGetServiceSetupView
					.showErrorMessageGetSchServiceSetup(getServiceSetupService
							.getErrorMsgServiceSetup());
		} else {
			mGetServiceSetupView
					.onGetSchServiceSetupSuccess(getServiceSetupService);
		}
		
	}

	@Override
	public void onReponseFailed(String failResponse) {
		// Transport failures and service errors share one view method, so the view cannot tell
		// them apart by which callback fires.
		mGetServiceSetupView.showErrorMessageGetSchServiceSetup
		          (failResponse);
		
	}


	
}
