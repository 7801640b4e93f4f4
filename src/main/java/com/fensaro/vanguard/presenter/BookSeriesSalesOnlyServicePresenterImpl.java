/*
 * Builds a series-sales-only booking SOAP request from a raw XML template and reports the result
 * to a BookSeriesSalesOnlyServiceView. The request method fills in the stored member and auth
 * tickets and the caller's values. A null provider and a null resource are handled differently. It
 * then sets the SOAP headers, registers this presenter with the generic ServiceInteractor and
 * sends. The reply comes back through onResponseRecieved as an Object, which is cast to
 * BookSeriesSalesOnly and routed by its error message. A failed request goes to the view's
 * network-error callback.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.transfer.BookSeriesSalesOnly;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.BookSeriesSalesOnlyServiceView;

import java.util.HashMap;

public class BookSeriesSalesOnlyServicePresenterImpl implements BookSeriesSalesOnlyServicePresenter,
		ServiceListener {

	private final BookSeriesSalesOnlyServiceView mSeriesCountView;
	private final ServiceInteractor serviceInteractor;
	private final Context context;
	private final CSIPreferences csiPrefs;

	public BookSeriesSalesOnlyServicePresenterImpl(BookSeriesSalesOnlyServiceView seriesCountView,
			ServiceInteractor serviceInteractor) {
		this.mSeriesCountView = seriesCountView;
		this.context = App.context;
		this.serviceInteractor = serviceInteractor;
		this.csiPrefs = new CSIPreferences(App.context);
	}

	@Override
	public void bookSeriesSalesOnlyServicePresenter(String duration, String serviceId,
			String siteId, String bookDate, String providerId, String resourceId) {

		RequestInput inputParms = new RequestInput();
		String xmlRequest = Util.getXmlResource(R.raw.book_seriessales_only_service,
				context);

		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##MEMBERTICKET##", csiPrefs.getString("memberTicket"));

		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##VALUE##", csiPrefs.getString("authTicket"));

		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##DURATION##", duration);

		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##SERVICEID##", serviceId);

		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##SITEID##", siteId);

		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##BOOKDATE##", bookDate);
		
		// A null provider removes the whole providerId element. The removal matches only if the
		// template contains that element text exactly.
		if (providerId == null)
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
					"<apis:providerId>##PROVIDERID##</apis:providerId>", "");
		else
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
					"##PROVIDERID##", providerId);
		

		// A null resource becomes "0" and the element is kept. So a call with both provider and
		// resource null sends no providerId element and a resourceId of 0.
		if (resourceId == null)
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
					"##RESOURCEID##", "0");
		else
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
					"##RESOURCEID##", resourceId);

		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("SOAPAction",
				"http://www.csisoftwareusa.com/ApiService/Member_BookSeriesSalesOnlyService");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");

		Log.i("======Req========", "===========BookSeriesSalesOnlyServicePresenterImpl==========");

		inputParms.headers = parameters;
		inputParms.body = xmlRequest;

		// The presenter registers itself before sending so that the interactor can deliver the
		// reply to onResponseRecieved.
		serviceInteractor.addServiceListener(this);

		serviceInteractor.sendParameters(inputParms);
	}

	@Override
	public void onResponseRecieved(Object response, ErrorMessage errorMessage,
			int startDateSelected) {

		// The response arrives untyped from the generic interactor and is cast; an object of any
		// other type would throw ClassCastException.
		BookSeriesSalesOnly bookingReservation = (BookSeriesSalesOnly) response;
		// Only a null error message counts as success. A non-null message, even an empty one, is
		// shown whole, with no caret split.
		if (bookingReservation.getErrorMsg() == null) {
			Log.i("======Res========", "===========BookSeriesSalesOnlyServicePresenterImpl=========="+ bookingReservation);
			mSeriesCountView.onBookSeriesSalesOnlySuccess(bookingReservation);
		} else {
			Log.i("======ResError========", "===========BookSeriesSalesOnlyServicePresenterImpl=========="+ bookingReservation.getErrorMsg());
			mSeriesCountView.showErrorMessageBookSeriesSalesOnly(bookingReservation.getErrorMsg());
		}
		
	}

	@Override
	public void onReponseFailed(String errorResponse) {
		// Every failed request reaches the view as a network error.
		mSeriesCountView.onNetworkErrorBookSeriesSalesOnly();

	}

}
