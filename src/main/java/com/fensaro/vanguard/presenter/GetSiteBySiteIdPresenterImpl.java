/*
 * Looks up a site by its id. It fills the get_site_by_siteid_6 template with the stored auth
 * ticket and the site id, sets the SOAP headers and sends through the shared ServiceInteractor,
 * with this presenter as the listener. The response callback relies on the interactor's
 * ErrorMessage argument to pick the error or success view method. A transport failure becomes a
 * parameterless network-error call, so the view has three distinct outcomes.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.transfer.GetSiteBySiteID;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.GetSiteBySiteIdView;

import java.util.HashMap;

/**
 * GetSiteBySiteIdPresenterImpl builds the GetSiteBySiteId request, passes it
 * to the interactor and hands the result to the view.
 */
public class GetSiteBySiteIdPresenterImpl implements GetSiteBySiteIdPresenter,
		ServiceListener {
	/**
	 * Holds the GetSiteBySiteIdView passed to the constructor; every outcome below is reported
	 * through it.
	 */
	private final GetSiteBySiteIdView mTransactionInfoList;
	private final Context context;
	private final ServiceInteractor serviceInteractor;

	private final CSIPreferences csiPrefs;

	/**
	 * Initiating the variables
	 * 
	 * @param invoiceListService
	 * @param iviewActionListener
	 */
	public GetSiteBySiteIdPresenterImpl(ServiceInteractor invoiceListService,
			GetSiteBySiteIdView iviewActionListener) {
		// Unlike the other presenters here, this constructor takes the interactor first and the
		// view second, so callers must pass them in that order.
		this.mTransactionInfoList = iviewActionListener;
		this.context = App.context;
		this.serviceInteractor = invoiceListService;
		this.csiPrefs = new CSIPreferences(App.context);

	}

	@Override
	public void getSiteBySiteId(String siteId) {
		RequestInput inputParms = new RequestInput();

		// The template's ##VALUE## and ##SITEID## placeholders are filled next, and each
		// replacement is reassigned.
		String xmlRequest = Util.getXmlResource(R.raw.get_site_by_siteid_6,
				this.context);

		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##",
				csiPrefs.getString("authTicket"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##",
				siteId);

		// Passing the parameters through the request
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put(
				"SOAPAction",
				"http://www.csisoftwareusa.com/ApiService/GetSiteBySiteId");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		inputParms.headers = parameters;
		inputParms.body = xmlRequest;
		// Registration precedes the send so the reply has a listener to reach.
		this.serviceInteractor.addServiceListener(this);
		this.serviceInteractor.sendParameters(inputParms);

	}

	@Override
	public void onResponseRecieved(Object response, ErrorMessage result,
			int repsIndex) {
		GetSiteBySiteID invoiceList = (GetSiteBySiteID) response;
		// The choice rests on the ErrorMessage argument, not on a field of the response. The cast
		// above runs first either way, so the response must be a GetSiteBySiteID or null even when
		// an error is reported.
		if (result != null) {
			this.mTransactionInfoList.showErrorMessageSiteBySiteId(result.getErrorMessage());
		} else {
			// Logs the response's toString at info level under the tag "Res".
			Log.i("Res", "" + invoiceList);

			this.mTransactionInfoList.onSuccessSiteBySiteId(invoiceList);
		}

	}

	@Override
	public void onReponseFailed(String failResponse) {
		// The failure text is not passed on; the view only gets a parameterless network-error
		// callback.
		this.mTransactionInfoList.onNetworkErrorSiteBySiteId();

	}
}
