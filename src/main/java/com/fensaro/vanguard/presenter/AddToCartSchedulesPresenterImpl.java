/*
 * Builds and sends two cart requests from raw XML templates through one AddToServiceInteractor,
 * then routes the replies to an AddToCartSchView. One request adds a schedule to the cart and the
 * other clears the cart. Both request methods fill in the member and auth tickets from
 * CSIPreferences, set the SOAP headers, register this presenter as the listener and then send. On
 * the way back, an add-to-cart success is split into the view's error or success callback
 * according to its error message. A clear-cart success is passed straight through, and failures
 * and network errors each have their own view callback.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.BookReservation;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.AddToCartSchServiceListener;
import com.fensaro.vanguard.services.AddToServiceInteractor;
import com.fensaro.vanguard.ui.viewlisteners.AddToCartSchView;

import java.util.HashMap;

public class AddToCartSchedulesPresenterImpl implements
		AddToCartSchedulesPresenter, AddToCartSchServiceListener {

	private final AddToCartSchView addToCartView;
	private final AddToServiceInteractor serviceInteractor;
	private final Context context;
	private final CSIPreferences csiPrefs;

	public AddToCartSchedulesPresenterImpl(
			AddToServiceInteractor serviceInteractor,
			AddToCartSchView classesViewCallBack) {
		this.addToCartView = classesViewCallBack;

		this.context = App.context;
		this.serviceInteractor = serviceInteractor;
		this.csiPrefs = new CSIPreferences(App.context);
	}

	/**
	 * Called for a failed add or clear request; the error text is not passed on to the view.
	 */
	@Override
	public void onReponseFailed(String errorResponse) {
		addToCartView.onResponseFailed();
	}

	@Override
	public void addToCartScheduleApi(String duration, String serviceId,
			String bookingDate, String siteId, String provider, String resource) {

		RequestInput inputParms = new RequestInput();
		String xmlRequest = Util.getXmlResource(R.raw.addtocartsch, context);

		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("SOAPAction",
				"http://www.csisoftwareusa.com/ApiService/Member_AddScheduleToCart");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");

		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##MEMBERTICKET##", csiPrefs.getString("memberTicket"));

		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##DATE##",
				bookingDate);

		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##SERVICEID##", serviceId);

		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##",
				siteId);
		
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##DURATION##",
				duration);

		// The auth ticket goes into the generic ##VALUE## placeholder, which the template reserves
		// for it.
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##VALUE##", csiPrefs.getString("authTicket"));

		// Without a provider or resource the whole optional element is dropped
		if (provider == null)
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
					"<apis:providerId>##PROVIDERID##</apis:providerId>", "");
		else
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
					"##PROVIDERID##", provider);

		// A null resource follows the same rule as the provider: the whole resourceId element is
		// removed. That removal only matches if the template holds the element text exactly as
		// written here. Any non-null value, even an empty one, is placed inside the element.
		if (resource == null)
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
					"<apis:resourceId>##RESOURCEID##</apis:resourceId>", "");
		else
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
					"##RESOURCEID##", resource);

		Log.d("CSI", "ADD TO CART Xml built");

		inputParms.headers = parameters;
		inputParms.body = xmlRequest;

		// Registration comes before the send so that the reply has a listener to reach.
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendAddToCartRequest(inputParms);
	}

	/**
	 * The clear request carries no schedule data, only the member ticket and the auth ticket.
	 */
	@Override
	public void clearCartSchedule() {
		RequestInput inputParms = new RequestInput();
		String xmlRequest = Util.getXmlResource(R.raw.clearcart, context);

		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("SOAPAction",
				"http://www.csisoftwareusa.com/ApiService/Member_ClearCart");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");

		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##MEMBERTICKET##", csiPrefs.getString("memberTicket"));

		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##VALUE##", csiPrefs.getString("authTicket"));

		Log.d("CSI", "Clear TO CART Xml built");

		inputParms.headers = parameters;
		inputParms.body = xmlRequest;

		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendClearToCartRequest(inputParms);
	}

	@Override
	public void onAddToCartSuccess(BookReservation response) {
		// Any non-null error message, even an empty one, takes the error path. Only the text
		// before the first caret is shown; for example "Slot taken^7" becomes "Slot taken".
		if (response.getErrorMsg() != null) {
			String msg = response.getErrorMsg();
			msg = msg.split("\\^")[0];
			Log.i("======Res========", "===========onAddToCartSuccess msg=========="
							+ msg);
			addToCartView.showErrorMessage(msg);
		} else {
			Log.i("======Res========", "===========onAddToCartSuccess=========="
					+ response.getValue());
			addToCartView.onAddToCartSuccess(response);
		}
	}

	@Override
	public void onClearCartSuccess(String response) {
		// The raw response string is handed to the view unchanged.
		addToCartView.onClearCartSuccess(response);

	}

	@Override
	public void onNetworkError(String response) {
		addToCartView.onNetworkError();

	}

}
