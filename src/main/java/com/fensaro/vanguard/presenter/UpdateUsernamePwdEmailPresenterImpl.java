/*
 * Updates a member's username, password and email. createUserCredentials fills an XML template
 * with the stored auth ticket and the four arguments, sets SOAP headers, registers with the
 * ServiceInteractor and sends the request. onResponseRecieved casts the reply to BookReservation
 * and hands it to the view's success call. onReponseFailed passes the failure text to the view's
 * error display.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.transfer.BookReservation;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.UpdateUsernamePwdEmailViewListener;

import java.util.HashMap;

public class UpdateUsernamePwdEmailPresenterImpl implements UpdateUsernamePwdEmailPresenter, ServiceListener {
	private final UpdateUsernamePwdEmailViewListener view;
	private final Context context;
	private final CSIPreferences csiPrefs;
	private final ServiceInteractor serviceInteractor;

	/**
	 * Unlike the other presenters here, this constructor takes the view first and the interactor
	 * second.
	 */
	public UpdateUsernamePwdEmailPresenterImpl(
			UpdateUsernamePwdEmailViewListener view, ServiceInteractor serviceInteractor) {
		this.view = view;
		this.context = App.context;
		this.serviceInteractor = serviceInteractor;
		this.csiPrefs = new CSIPreferences(App.context);
	}

	@Override
	public void createUserCredentials(String memNum, String userName, String passwrod, String email) {
		RequestInput inputParms = new RequestInput();
		String xmlRequest = Util.getXmlResource(R.raw.update_usernamepwd_send_email, context);
		// Five tokens are filled: the auth ticket from preferences, then the member number,
		// username, password and email as given.
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMNUM##", memNum);
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##USERNAME##", userName);
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##PASSWORD##", passwrod);
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EMAIL##", email);

		HashMap<String, String> parameters = new HashMap<String, String>();

		parameters.put("SOAPAction", "http://www.vendor.example/ApiService/UpdateUsernamePwdSendEmail");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		// Unlike the other requests, this one writes no log line; its body holds the password as
		// well as the ticket.
		inputParms.headers = parameters;
		inputParms.body = xmlRequest;

		// Registration comes before the send so that the reply reaches this presenter's callbacks.
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendParameters(inputParms);
	}

	@Override
	public void onResponseRecieved(Object response, ErrorMessage errorMessage, int param) {
		BookReservation schedule = (BookReservation) response;
		view.onSuccess(schedule);
	}

	@Override
	public void onReponseFailed(String errorResponse) {
		// The interactor's failure text is what the user sees. The toString call requires
		// errorResponse to be non-null.
		view.showErrorMessage(errorResponse.toString());
	}
}
