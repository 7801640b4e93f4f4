/*
 * Fetches the service setup for one service GUID. It fills the getservicesetup template with the
 * stored auth ticket and the GUID, sets the SOAP headers and sends through a setup-specific
 * interactor, registering this presenter first. The reply callback checks the response's own error
 * message to pick the view's error or success method. A transport failure sends its text to that
 * same error method.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.GetServiceSetupResponse;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.GetServiceSetupInteractor;
import com.fensaro.vanguard.services.GetServiceSetupServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.GetServiceSetupView;

import java.util.HashMap;

/**
 * GetServiceSetupPresenterImpl builds the service setup request, passes it to
 * the interactor and hands the result to the view.
 */
public class GetServiceSetupPresenterImpl implements GetServiceSetupPresenter,
		GetServiceSetupServiceListener {

	private final GetServiceSetupView mGetServiceSetupView;
	private final Context context;
	/**
	 * This setup-specific interactor has its own listener and send method names, unlike the
	 * generic ServiceInteractor.
	 */
	private final GetServiceSetupInteractor serviceInteractor;
	private final CSIPreferences csiPrefs;

	/**
	 * Initiating the variables
	 * 
	 * @param invoiceListView
	 * @param invoiceListService
	 */
	public GetServiceSetupPresenterImpl(GetServiceSetupView invoiceListView,
			GetServiceSetupInteractor invoiceListService) {
		// The parameter names differ from the fields, but the view and interactor are stored as
		// passed.
		this.mGetServiceSetupView = invoiceListView;
		this.context = App.context;
		this.serviceInteractor = invoiceListService;
		this.csiPrefs = new CSIPreferences(App.context);

	}

	@Override
	public void getGetServiceSetupPresenter(String serviceGuid) {
		RequestInput params = new RequestInput();
		String xmlRequest = Util.getXmlResource(
				R.raw.getservicesetup, this.context);
		// Passing the parameters through the request
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##",
				csiPrefs.getString("authTicket"));
		// Each replacement returns a new string, so xmlRequest is reassigned after every
		// placeholder.
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##SERVICEGUID##", serviceGuid);
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters
				.put("SOAPAction",
						"http://www.csisoftwareusa.com/ApiService/GetServiceSetup");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		params.headers = parameters;
		params.body = xmlRequest;
		// The listener is added before the request is sent so the callback has a target when the
		// reply arrives.
		this.serviceInteractor.addServiceSetupInteractor(this);
		this.serviceInteractor.sendGetServiceSetupInteractor(params);

	}

	@Override
	public void allGetServiceSetupService(
			GetServiceSetupResponse getServiceSetupService) {

		// A non-null setup error message wins: only that message goes to the view. Otherwise the
		// full response goes to the success method.
		if (getServiceSetupService.getErrorMsgServiceSetup() != null) {
			mGetServiceSetupView
					.showErrorMessageGetServiceSetup(getServiceSetupService
							.getErrorMsgServiceSetup());
		} else {
			mGetServiceSetupView
					.onGetServiceSetupSuccess(getServiceSetupService);
		}
	}

	@Override
	public void onGetServiceSetupServiceFailed(String failResponse) {
		// The failure text shares the error method used for service-level messages.
		this.mGetServiceSetupView.showErrorMessageGetServiceSetup
		          (failResponse);

	}

}
