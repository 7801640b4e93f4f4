/*
 * Fills a raw SOAP template with two stored tickets and seven booking values, sends it through
 * MemberAddScheduleToCartForHostServiceInteractor, and reports the result to
 * MemberAddScheduleToCartForHostView. The interactor answers through three callbacks: a success
 * carrying a response object that may still hold an error message, a failure, and a network error.
 * Each callback maps to its own view method, and the success case is split again on the error
 * message.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.MemberAddScheduleToCartForHost;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.MemberAddScheduleToCartForHostServiceInteractor;
import com.fensaro.vanguard.services.MemberAddScheduleToCartForHostServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.MemberAddScheduleToCartForHostView;

import java.util.HashMap;

public class MemberAddScheduleToCartForHostPresenterImpl implements
				MemberAddScheduleToCartForHostPresenter, MemberAddScheduleToCartForHostServiceListener {

	private final MemberAddScheduleToCartForHostView addToView;
	private final Context						context;
	private final MemberAddScheduleToCartForHostServiceInteractor serviceInteractor;
	private final CSIPreferences csiPrefs;

	public MemberAddScheduleToCartForHostPresenterImpl(MemberAddScheduleToCartForHostServiceInteractor serviceInteractor,
					MemberAddScheduleToCartForHostView eqView) {
		addToView = eqView;
		context = App.context;
		this.serviceInteractor = serviceInteractor;
		csiPrefs = new CSIPreferences(App.context);
	}

	@Override
	public void addMemberAddScheduleToCartForHost(String hostId, String duration,
					String serviceId, String siteId, String bookingDate,
					String providerId, String resourceId) {

		RequestInput inputParms = new RequestInput();
		String xmlRequest = Util.getXmlResource(
						R.raw.memberaddscheduletocartforhost, context);
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters
						.put("SOAPAction",
										"http://api.bookingvendor.example/ApiService/Member_AddScheduleToCartForHost");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		// memberTicket and authTicket are read from preferences each time a request is built, so
		// they are whatever was last saved, not values passed in by the caller.
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
										"##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
										"##VALUE##", csiPrefs.getString("authTicket"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
										"##HOSTID##", hostId);
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
										"##DURATION##", duration);
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
										"##SERVICEID##", serviceId);
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
										"##SITEID##", siteId);
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
										"##DATE##", bookingDate);
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
										"##PROVIDERID##", providerId);
		// A missing resource is sent as "0"
		if (resourceId == null) {
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
											"##RESOURCEID##", "0");
		} else {
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
											"##RESOURCEID##", resourceId);
		}

		Log.d("AppLog", "ADD TO CART Xml built");
		inputParms.headers = parameters;
		inputParms.body = xmlRequest;
		// The listener is registered before the request goes out, so any of the three callbacks
		// can reach this presenter.
		serviceInteractor.addServiceListener(this);
		serviceInteractor
						.sendMemberAddScheduleToCartForHostRequest(inputParms);

	}


	@Override
	public void onMemberAddScheduleToCartForHostSuccess(MemberAddScheduleToCartForHost response) {
		// Even on the success callback the response can carry an error message, and only the text
		// before the first caret is shown. For example, "Slot unavailable^E12" shows "Slot
		// unavailable". Text with no caret is shown whole, and text that starts with a caret
		// yields an empty message.
		if (response.getErrorMsg() != null) {
			String[] errorString = response.getErrorMsg().split("\\^");
			String message =errorString[0];
			addToView
							.showErrorMessageAddScheduleToCartForHost(message);
		} else {
			addToView.onAddScheduleToCartForHostSuccess(response);
		}
	}

	@Override
	public void onMemberAddScheduleToCartForHostFailed(String errorResponse) {
		// The errorResponse text is not forwarded: the view gets only a notice with no arguments,
		// as with onNetworkError below.
		addToView.onResFailAddScheduleToCartForHost();
	}

	@Override
	public void onNetworkError(String response) {
		addToView.onNetworkErrorAddScheduleToCartForHost();
	}
}
