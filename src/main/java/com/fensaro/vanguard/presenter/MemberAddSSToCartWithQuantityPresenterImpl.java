/*
 * Builds a SOAP cart request from the member and auth tickets, a site ID and a product-quantities
 * fragment supplied by the caller, then hands the parsed list to GetInvoiceNumberBySiteView.
 * getProductQuantities fills the raw template, registers this presenter as the listener and sends
 * the request. The interactor then answers through onResponseRecieved with a list, or through
 * onReponseFailed, which the view sees as a network error.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.transfer.GetInvoiceNumberBySite;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.GetInvoiceNumberBySiteView;

import java.util.ArrayList;
import java.util.HashMap;

public class MemberAddSSToCartWithQuantityPresenterImpl implements
		MemberAddSSToCartWithQuantityPresenter, ServiceListener {
	private final GetInvoiceNumberBySiteView invoiceView;
	private final Context context;
	private final ServiceInteractor serviceInteractor;
	private final CSIPreferences csiPrefs;

	public MemberAddSSToCartWithQuantityPresenterImpl(
			ServiceInteractor serviceInteractor,
			GetInvoiceNumberBySiteView eqView) {
		invoiceView = eqView;
		context = App.context;
		this.serviceInteractor = serviceInteractor;
		csiPrefs = new CSIPreferences(App.context);
	}

	@Override
	public void getProductQuantities(String siteID, String productList) {
		RequestInput inputParms = new RequestInput();
		String xmlRequest = Util.getXmlResource(
				R.raw.member_add_ss_to_cart_with_quantity, context);
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters
				.put("SOAPAction",
						"http://api.bookingvendor.example/ApiService/Member_AddSSToCartWithQuantity");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		// Both tickets come from preferences: memberTicket fills ##MEMBERTICKET## and authTicket
		// fills ##VALUE##, so they are whatever was last saved, not values passed in.
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##",
				csiPrefs.getString("authTicket"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##SITEID##", siteID);
		// productList replaces the whole empty productQuantities element as it stands, so any
		// enclosing tags must come from the caller's string.
		xmlRequest = Util
				.sanitizedReplaceWithoutEncode(xmlRequest,
						"<apis:productQuantities></apis:productQuantities>",
						productList);
		Log.i("======Req========",
				"===========GET_INVOICENUMBER_BY_SITE_API==========");
		inputParms.headers = parameters;
		inputParms.body = xmlRequest;
		// Registering before sending lets the reply reach this presenter.
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendParameters(inputParms);
	}

	@Override
	public void onResponseRecieved(Object response, ErrorMessage errorMessage,
			int param) {
		// An empty list goes to showErrorMessage with an empty string rather than to onSuccess.
		// Any non-empty list is logged and passed on whole.
		ArrayList<GetInvoiceNumberBySite> invoiceList = (ArrayList<GetInvoiceNumberBySite>) response;
		if (invoiceList.size() == 0) {
			invoiceView.showErrorMessage("");
		} else {
			Log.i("======Res========",
					"===========GET_INVOICENUMBER_BY_SITE_API==========" + invoiceList);
			invoiceView.onSuccess(invoiceList);
		}

	}

	@Override
	public void onReponseFailed(String errorResponse) {
		invoiceView.onNetworkError();

	}

}
