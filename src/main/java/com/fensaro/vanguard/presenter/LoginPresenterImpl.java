/*
 * Builds a SOAP login request from the user's credentials and a stored auth ticket, sends it
 * through the injected ServiceInteractor, and passes the reply on to the LoginView. memberLogin
 * fills the raw XML template through createLoginRequest, registers this presenter as the
 * interactor's listener, and then sends the request. The interactor later calls back either
 * onResponseRecieved or onReponseFailed, and each picks which view method to call.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.transfer.MemberInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ServiceInteractor;
import com.fensaro.vanguard.services.ServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.LoginView;

import java.util.HashMap;

public class LoginPresenterImpl implements LoginPresenter, ServiceListener {
	private LoginView loginView;
	private final Context context;
	private final ServiceInteractor serviceInteractor;
	private final CSIPreferences csiPrefs;

	public LoginPresenterImpl(LoginView loginView,
			ServiceInteractor serviceInteractor) {
		this.loginView = loginView;
		// The context comes from the application-wide App.context, not from the view, and is used
		// only to load the raw XML template.
		context = App.context;
		this.serviceInteractor = serviceInteractor;
		csiPrefs = new CSIPreferences(App.context);
	}

	@Override
	public void memberLogin(String username, String password) {
		RequestInput params = createLoginRequest(username, password);
		// The listener is added before the request is sent, so the reply callback can reach this
		// presenter.
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendParameters(params);

	}

	private RequestInput createLoginRequest(String username, String password) {

		// Fill the SOAP template, escaping XML special characters in the credentials
		RequestInput inputParms = new RequestInput();
		String xmlRequest = Util.getXmlResource(R.raw.authmobilemember, context);
		// The ampersand is escaped first; escaping it after the angle brackets would turn "&lt;"
		// into "&amp;lt;".
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##USERNAME##", username.replace("&", "&amp;")
				.replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##PASSWORD##", password.replace("&", "&amp;")
				.replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
		// ##VALUE## takes the authTicket saved in preferences, and unlike the credentials it is
		// inserted without escaping.
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##",
				csiPrefs.getString("authTicket"));
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters
		.put("SOAPAction",
				"http://api.bookingvendor.example/ApiService/AuthenticateMobileMember");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		inputParms.headers = parameters;
		inputParms.body = xmlRequest;

		return inputParms;
	}

	@Override
	public void onResponseRecieved(Object response, ErrorMessage errorMessage,
			int param) {
		// Only the MemberInfo's own error message decides the outcome: a non-null message goes to
		// showErrorMessage and null goes to onSuccess. The errorMessage and param arguments are
		// not read.
		MemberInfo memberInfo = (MemberInfo) response;
		if (memberInfo.getErrorMessage() != null) {
			loginView.showErrorMessage(memberInfo.getErrorMessage());
		} else {
			loginView.onSuccess(memberInfo);
		}

	}

	@Override
	public void onReponseFailed(String errorResponse) {
		loginView.onNetworkError();

	}

}
