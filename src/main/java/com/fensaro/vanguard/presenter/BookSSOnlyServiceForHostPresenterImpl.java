/*
 * Builds a series-sales-only booking request made for a host from a raw XML template, and passes
 * the outcome to a MemberBookSSOnlyServcForHostView. The request method fills in the stored member
 * and auth tickets and the caller's host, duration, service, site, date, provider and resource
 * values. It then sets the SOAP headers and sends the request through the dedicated interactor
 * after registering this presenter as the listener. Three listener methods map success, network
 * error and failure to three view callbacks, and success is forwarded without looking at the
 * result.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.MemberBookSeriesSalesOnlyServiceForHostResult;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.MemberBookSeriesSalesOnlyServiceForHostServiceInteractor;
import com.fensaro.vanguard.services.MemberBookSeriesSalesOnlyServiceForHostServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.MemberBookSSOnlyServcForHostView;

import java.util.HashMap;

public class BookSSOnlyServiceForHostPresenterImpl implements
		MemberBookSeriesSalesOnlyServiceForHostPresenter,
		MemberBookSeriesSalesOnlyServiceForHostServiceListener {

	private final MemberBookSSOnlyServcForHostView addToView;
	private final MemberBookSeriesSalesOnlyServiceForHostServiceInteractor serviceInteractor;
	private final Context context;
	private final CSIPreferences csiPrefs;

	public BookSSOnlyServiceForHostPresenterImpl(
			MemberBookSeriesSalesOnlyServiceForHostServiceInteractor serviceInteractor,
			MemberBookSSOnlyServcForHostView classesViewCallBack) {
		this.addToView = classesViewCallBack;

		this.context = App.context;
		this.serviceInteractor = serviceInteractor;
		this.csiPrefs = new CSIPreferences(App.context);
	}

	@Override
	public void addMemberBookSeriesSalesOnlyServiceForHost(String hostId,
			String duration, String serviceId, String siteId,
			String bookingDate, String providerId, String resourceId) {
		RequestInput inputParms = new RequestInput();
		String xmlRequest = Util.getXmlResource(
				R.raw.book_seriessales_only_service_for_host6, context);

		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters
				.put("SOAPAction",
						"http://www.csisoftwareusa.com/ApiService/Member_BookSeriesSalesOnlyServiceForHost");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");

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

		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SITEID##",
				siteId);

		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##DATE##",
				bookingDate);

		// providerId is placed into the template as given; only resourceId has a default for null.
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##PROVIDERID##", providerId);

		// A null resource is sent as "0" instead of the element being dropped, so the resourceId
		// element is always present in this request.
		if (resourceId == null)
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
					"##RESOURCEID##", "0");
		else
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
					"##RESOURCEID##", resourceId);

		Log.d("CSI", "ADD TO CART Xml built");

		inputParms.headers = parameters;
		inputParms.body = xmlRequest;

		// Registration comes before the send so that one of the three listener methods below can
		// be called with the outcome.
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendMemberBookSeriesSalesOnlyServiceForHostRequest(inputParms);

	}

	@Override
	public void onMemberBookSeriesSalesOnlyServiceForHostSuccess(
			MemberBookSeriesSalesOnlyServiceForHostResult response) {
		// The result reaches the view unexamined, so any error content inside it is left for the
		// view to deal with.
		addToView.onBookSSOnlyServcForHostSuccess(response);

	}

	@Override
	public void onNetworkError(String response) {
		addToView.onNetworkErrorBookSSOnlyServcForHost();
	}

	@Override
	public void onMemberBookSeriesSalesOnlyServiceForHostFailed() {
		addToView.onResFailBookSSOnlyServcForHost();
	}

}
