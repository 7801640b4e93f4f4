/*
 * Builds a SOAP request from two stored tickets and seven booking values, sends it through
 * MemberBookReservationForHostServiceInteractor, and reports back to
 * MemberBookReservationForHostView. The request is built the same way as in the
 * add-schedule-to-cart presenter, except for the template resource and the SOAPAction. The three
 * callbacks map network error, failure and success to separate view methods. Success is split
 * again on whether the response carries an error message.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.MemberBookReservationForHost;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.MemberBookReservationForHostServiceInteractor;
import com.fensaro.vanguard.services.MemberBookReservationForHostServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.MemberBookReservationForHostView;

import java.util.HashMap;

public class MemberBookReservationForHostPresenterImpl implements
		MemberBookReservationForHostPresenter,
		MemberBookReservationForHostServiceListener {

	private final MemberBookReservationForHostView addToView;
	private final Context						context;
	private final MemberBookReservationForHostServiceInteractor serviceInteractor;
	private final CSIPreferences csiPrefs;

	public MemberBookReservationForHostPresenterImpl(MemberBookReservationForHostServiceInteractor serviceInteractor,
					MemberBookReservationForHostView classesViewCallBack) {
		addToView = classesViewCallBack;
		context = App.context;
		this.serviceInteractor = serviceInteractor;
		csiPrefs = new CSIPreferences(App.context);
	}
	@Override
	public void addMemberBookReservationForHost(
					String hostId, String duration, String serviceId,
					String siteId, String bookingDate, String providerId,
					String resourceId) {

		RequestInput inputParms = new RequestInput();
		String xmlRequest = Util.getXmlResource(
						R.raw.memberbookreservationforhost, context);
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters
						.put("SOAPAction",
										"http://api.bookingvendor.example/ApiService/Member_BookReservationForHost");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		// Tickets are read from preferences when the request is built: memberTicket fills
		// ##MEMBERTICKET## and authTicket fills ##VALUE##.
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

		// A null resourceId is sent as "0", while any non-null value, even an empty one, is
		// inserted as given.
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
		// The listener must be added before sending so that the reply reaches this presenter.
		serviceInteractor.addServiceListener(this);
		serviceInteractor
						.sendMemberBookReservationForHostRequest(inputParms);

	}


	@Override
	public void onNetworkError(String response) {
		addToView.onNetworkErrorBookReservationForHost();
	}

	@Override
	public void onMemberBookReservationForHostFailed(String errorResponse) {
		// The errorResponse text is dropped, and the view receives only the failure notice.
		addToView.onResFailBookReservationForHost();
	}

	@Override
	public void onMemberBookReservationForHostSuccess(MemberBookReservationForHost response) {
		// Only the text before the first caret in the error message reaches the view. For example,
		// "Provider busy^Retry" shows "Provider busy", and text without a caret is shown whole.
		if (response.getErrorMsg() != null) {
			String[] errorString = response.getErrorMsg().split("\\^");
			String message =errorString[0];
			addToView
							.showErrorMessageBookReservationForHost(message);
		} else {
			addToView.onBookReservationForHostSuccess(response);
		}
	}
}
