/*
 * Builds SOAP requests for the password-change flow (fetch password rules, validate a candidate
 * password, encrypt the old and new passwords, submit the change), hands them to a
 * ChangePasswordServiceInteractor, and relays the replies to a ChangePasswordView. Each request
 * method loads an XML template from raw resources, fills its ## placeholders with the auth ticket
 * from CSIPreferences and the call's arguments, sets the SOAPAction and Content-Type headers,
 * registers this object as listener and sends. Replies come back through this class's own listener
 * callbacks; for the validate and change calls, a non-null '^'-separated string means an error and
 * null means success.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ChangePasswordServiceInteractor;
import com.fensaro.vanguard.services.ChangePasswordServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.ChangePasswordView;

import java.util.HashMap;

public class ChangePasswordPresenterImpl implements
		ChangePasswordPresenter, ChangePasswordServiceListener {
	/**
	 * Every callback in this class reports to this view.
	 */
	private final ChangePasswordView mSeriesCountView;
    private final ChangePasswordServiceInteractor serviceInteractor;
    private final Context context;
	/**
	 * Read at request time for the auth ticket and, in changePassword, the member ticket.
	 */
	private final CSIPreferences csiPrefs;
	
	

	/**
	 * Context and preferences come from App.context, not from the caller.
	 */
	public ChangePasswordPresenterImpl(ChangePasswordView mSeriesCountView,
			ChangePasswordServiceInteractor serviceInteractor) {
		super();
		this.mSeriesCountView = mSeriesCountView;
		this.context = App.context;
		this.serviceInteractor = serviceInteractor;
		this.csiPrefs = new CSIPreferences(App.context);
	}
	
	@Override
    public void onResponseRecieved(Object bookingReservation, ErrorMessage code, int memberNumber) {
		mSeriesCountView.onGetPasswordSuccess((String) bookingReservation);
    }

    @Override
    public void onReponseFailed(String errorResponse) {
        mSeriesCountView.onNetworkErrorBookReservation();
    }
	
	@Override
	public void getPasswordRules() {
		RequestInput inputParms = new RequestInput();
		String xmlRequest = Util.getXmlResource(R.raw.getpasswordrules,
				context);

		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##VALUE##", csiPrefs.getString("authTicket"));
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("SOAPAction",
				"http://www.csisoftwareusa.com/ApiService/GetPasswordRules");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		Log.i("======Req========", "===========BookReservationPresenterImpl==========");
		inputParms.headers = parameters;
		inputParms.body = xmlRequest;
		// The listener is registered before sending so the reply has a receiver.
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendParameters(inputParms);
	}
	
	@Override
	public void validatePassword(String password) {
		RequestInput inputParms = new RequestInput();
		String xmlRequest = Util.getXmlResource(R.raw.validatepassword,
				context);

		// The ampersand is escaped first so the entities added for angle brackets are not escaped
		// a second time; "a<b&" becomes "a&lt;b&amp;".
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##PASSWORD##", password.replace("&", "&amp;").replaceAll("<", "&lt;")
                .replaceAll(">", "&gt;"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##VALUE##", csiPrefs.getString("authTicket"));
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("SOAPAction",
				"http://www.csisoftwareusa.com/ApiService/ValidatePassword");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		// The request body carries the password, so it is not logged
		Log.i("======Req========", "===========BookReservationPresenterImpl==========");
		inputParms.headers = parameters;
		inputParms.body = xmlRequest;
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendParametersForValidate(inputParms);
	}
	
	@Override
	public void encryptPassword(String password) {
		RequestInput inputParms = new RequestInput();
		String xmlRequest = Util.getXmlResource(R.raw.brandpassword,
				context);

		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##PASSWORD##", password.replace("&", "&amp;").replaceAll("<", "&lt;")
                .replaceAll(">", "&gt;"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##VALUE##", csiPrefs.getString("authTicket"));
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put(
				"SOAPAction",
				"http://www.csisoftwareusa.com/ApiService/Branding_EncryptString");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		// The request body carries the password, so it is not logged
		Log.i("======Req========", "===========BookReservationPresenterImpl==========");
		inputParms.headers = parameters;
		inputParms.body = xmlRequest;
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendParametersForEncrption(inputParms);
	}
	
	@Override
	public void encryptNewPassword(String password) {
		RequestInput inputParms = new RequestInput();
		String xmlRequest = Util.getXmlResource(R.raw.brandpassword,
				context);

		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##PASSWORD##", password.replace("&", "&amp;").replaceAll("<", "&lt;")
                .replaceAll(">", "&gt;"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##VALUE##", csiPrefs.getString("authTicket"));
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put(
				"SOAPAction",
				"http://www.csisoftwareusa.com/ApiService/Branding_EncryptString");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		// The request body carries the password, so it is not logged
		Log.i("======Req========", "===========BookReservationPresenterImpl==========");
		inputParms.headers = parameters;
		inputParms.body = xmlRequest;
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendParametersForNewPassEncrption(inputParms);
	}
	
	@Override
    public void onValidateResponseRecieved(Object res, ErrorMessage code, int memberNumber) {
		String response = (String) res;
		if(response!=null){
			// split takes a regex, so '^' is escaped; "Password too short^42" shows "Password too
			// short", and a text without '^' is shown whole.
			String[] errorMsgs = response.split("\\^");
			response = errorMsgs[0];
			mSeriesCountView.showErrorMessageBookReservation(response);
		} else {
			mSeriesCountView.onValidatePasswordSuccess();
		}
	}
	
	@Override
	public void changePassword(String oldPassword, String newPassword,
			String oldUserName, String newUserName) {
		RequestInput inputParms = new RequestInput();
		String xmlRequest = Util.getXmlResource(R.raw.changepassword,
				context);

		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##VALUE##", csiPrefs.getString("authTicket"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
		
		// "##PASSWORD##" does not occur inside "##NEWPASSWORD##", where it follows "NEW" rather
		// than "##", so the old password cannot land in the new-password slot; the same holds for
		// the two username tokens.
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##PASSWORD##", oldPassword.replace("&", "&amp;")
                .replaceAll("<", "&lt;")
                .replaceAll(">", "&gt;"));
		
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##NEWPASSWORD##", newPassword.replace("&", "&amp;")
                .replaceAll("<", "&lt;")
                .replaceAll(">", "&gt;"));
		
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##USERNAME##", oldUserName);
		
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##NEWUSERNAME##", newUserName);
		
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("SOAPAction",
				"http://www.csisoftwareusa.com/ApiService/Member_CreateUsernamePasswordEn");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		// The request body carries the passwords, so it is not logged
		Log.i("======Req========", "===========BookReservationPresenterImpl==========");
		inputParms.headers = parameters;
		inputParms.body = xmlRequest;
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendParametersForChangePassword(inputParms);
	}
	
	@Override
	public void onEncrptReponseSuccess(String encryptedPassword){
		mSeriesCountView.onEncryptPasswordSuccess(encryptedPassword);
	}
	
	@Override
	public void onChangePasswordSuccess(Object res, ErrorMessage code, int memberNumber) {
		String response = (String) res;
		if(response!=null){
			String[] errorMsgs = response.split("\\^");
			response = errorMsgs[0];
			mSeriesCountView.showErrorMessageBookReservation(response);
		} else {
			mSeriesCountView.onChangePasswordSuccess("");
		}
	}
	
	@Override
	public void onEncrptNewReponseSuccess(String encryptedPassword){
		mSeriesCountView.onEncryptNewPasswordSuccess(encryptedPassword);
	}
}
