/*
 * Builds a reservation-booking SOAP request from a raw XML template and reports the result to a
 * BookReservationView. bookReservationPresenter fills in the stored member and auth tickets and
 * the caller's duration, service, site, date and optional resource. It then adds the SOAP headers
 * and sends the request through the generic ServiceInteractor after registering this presenter as
 * the listener. The reply arrives in onResponseRecieved as an Object, which is cast to
 * BookReservation and sorted into an error or success callback. A failed request goes to the
 * view's network-error callback.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.transfer.BookReservation;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.BookReservationView;

import java.util.HashMap;

public class BookReservationPresenterImpl implements BookReservationPresenter,
		ServiceListener {

	private final BookReservationView mSeriesCountView;
	private final ServiceInteractor serviceInteractor;
	private final Context context;
	private final CSIPreferences csiPrefs;

	public BookReservationPresenterImpl(BookReservationView seriesCountView,
			ServiceInteractor serviceInteractor) {
		this.mSeriesCountView = seriesCountView;
		this.context = App.context;
		this.serviceInteractor = serviceInteractor;
		this.csiPrefs = new CSIPreferences(App.context);
	}

	@Override
	public void bookReservationPresenter(String duration, String serviceId,
			String siteId, String bookDate, String resourceId) {

		RequestInput inputParms = new RequestInput();
		String xmlRequest = Util.getXmlResource(R.raw.book_reservation,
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
		
		// A null resource removes the whole resourceId element instead of leaving the placeholder
		// in the body. The removal depends on the template containing that element text exactly.
		if (resourceId == null)
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
					"<apis:resourceId>##RESOURCEID##</apis:resourceId>", "");
		else
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
					"##RESOURCEID##", resourceId);

		// Here the headers are built after the body. The order has no effect, because both are
		// only attached to inputParms below.
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("SOAPAction",
				"http://www.csisoftwareusa.com/ApiService/Member_BookReservation");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");

		Log.i("======Req========", "===========BookReservationPresenterImpl==========");

		inputParms.headers = parameters;
		inputParms.body = xmlRequest;

		// The presenter registers itself first so that the interactor can deliver the reply to
		// onResponseRecieved.
		serviceInteractor.addServiceListener(this);

		serviceInteractor.sendParameters(inputParms);
	}

	/**
	 * The generic interactor delivers the response untyped, so it is cast; an object of any other
	 * type would throw ClassCastException. The errorMessage and startDateSelected arguments are
	 * not read here.
	 */
	@Override
	public void onResponseRecieved(Object response, ErrorMessage errorMessage,
			int startDateSelected) {

		BookReservation bookingReservation = (BookReservation) response;
		// A null response produces no view callback at all.
		if (bookingReservation != null) {
			// Both a null and an empty message count as success. For a non-empty one, only the
			// text before the first caret is shown; for example "Unavailable^3" becomes
			// "Unavailable".
			if (bookingReservation.getErrorMsg()!= null && bookingReservation.getErrorMsg().length()> 0) {
				String msg = bookingReservation.getErrorMsg();
				msg = msg.split("\\^")[0];
				Log.i("======Res========", "===========BookReservationPresenterImpl msg=========="+ msg);
				mSeriesCountView.showErrorMessageBookReservation(msg);
				
			} else {
				Log.i("======Res========", "===========BookReservationPresenterImpl=========="+ bookingReservation.getValue());
				mSeriesCountView.onBookReservationSuccess(bookingReservation);
			}
		}
	}

	@Override
	public void onReponseFailed(String errorResponse) {
		// Every failed request reaches the view as a network error.
		mSeriesCountView.onNetworkErrorBookReservation();

	}

}
