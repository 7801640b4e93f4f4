/*
 * Requests the total available series sales for a service GUID and a site id. The request method
 * fills the gettotalavailableseriessales template and sets the SOAP headers. Unlike the other
 * presenters it also fills in a member ticket as well as the auth ticket, both read from
 * preferences at send time. It sends through the shared ServiceInteractor. The reply callback
 * picks the view's error or success method from the response's own error message, and a transport
 * failure becomes a parameterless network-error call.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.transfer.GetTotalAvailableSeriesSales;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.GetTotalAvailableSeriesSalesView;

import java.util.HashMap;

public class GetTotalAvailableSeriesSalesPresenterImpl implements
		GetSeriesSalesCountPresenter, ServiceListener {

	private final GetTotalAvailableSeriesSalesView mSeriesCountView;
	private final Context context;
	private final ServiceInteractor serviceInteractor;
	/**
	 * Supplies both "memberTicket" and "authTicket" for each request.
	 */
	private final CSIPreferences csiPrefs;

	/**
	 * Initiating the variables
	 * 
	 * @param mseriesCountView
	 * @param serviceInteractor
	 */
	public GetTotalAvailableSeriesSalesPresenterImpl(
			GetTotalAvailableSeriesSalesView mseriesCountView,
			ServiceInteractor serviceInteractor) {
		this.mSeriesCountView = mseriesCountView;
		this.context = App.context;
		this.serviceInteractor = serviceInteractor;
		this.csiPrefs = new CSIPreferences(App.context);

	}

	@Override
	public void getGetSeriesSalesCountPresenter(String serviceGuid, String siteId) {

		RequestInput inputParms = new RequestInput();

		String xmlRequest = Util.getXmlResource(
				R.raw.gettotalavailableseriessales, this.context);

		// ##MEMBERTICKET## is filled first, then ##VALUE##, ##SERVICEGUID## and ##SITEID##, each
		// reassigning the immutable string.
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##MEMBERTICKET##", csiPrefs.getString("memberTicket"));

		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##",
				csiPrefs.getString("authTicket"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##SERVICEGUID##", serviceGuid);
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##",
				siteId);

		// Passing the parameters through the request
		HashMap<String, String> parameters = new HashMap<String, String>();
		// SOAPAction names the Member_GetTotalAvailableSeriesSales operation; this is the
		// member-level call that the member ticket above belongs to.
		parameters
				.put("SOAPAction",
						"http://www.csisoftwareusa.com/ApiService/Member_GetTotalAvailableSeriesSales");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		inputParms.headers = parameters;
		inputParms.body = xmlRequest;
		// The listener is registered before the send so the reply has a target.
		this.serviceInteractor.addServiceListener(this);
		this.serviceInteractor.sendParameters(inputParms);

	}

	@Override
	public void onResponseRecieved(Object response, ErrorMessage result,
			int statcode) {
		// The decision uses getErrorMsg() from the response; neither the ErrorMessage argument nor
		// statcode is consulted.
		GetTotalAvailableSeriesSales seriesSales = (GetTotalAvailableSeriesSales) response;
		if (seriesSales.getErrorMsg() != null) {
			// These view methods carry GetServiceSetup names but here report series sales results.
			this.mSeriesCountView.showErrorMessageGetServiceSetup(seriesSales.getErrorMsg());
		} else {
			this.mSeriesCountView.onGetServiceSetupSuccess(seriesSales);
		}
	}

	@Override
	public void onReponseFailed(String failResponse) {
		// The failure text is not passed on; the view gets only the parameterless network-error
		// method.
		this.mSeriesCountView.onNetworkErrorGetServiceSetup();
		
	}
}
