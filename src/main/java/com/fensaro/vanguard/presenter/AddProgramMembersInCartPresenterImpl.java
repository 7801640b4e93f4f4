/*
 * Builds the add-program-members-in-cart SOAP request from a raw XML template and passes the
 * outcome to an AddProgramMembersInCartView. addProgramMembersInCart loads the template and fills
 * in the member and auth tickets read from CSIPreferences, plus the caller's schedule, member,
 * waitlist and UDF values. It then attaches the SOAP headers, registers this presenter with the
 * service interactor and sends. The interactor answers through one of the three listener methods,
 * and each one forwards to its own view callback.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.AddProgramMembersInCart;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.AddProgramMembersInCartServiceInteractor;
import com.fensaro.vanguard.services.AddProgramMembersInCartServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.AddProgramMembersInCartView;

import java.util.HashMap;

public class AddProgramMembersInCartPresenterImpl implements AddProgramMembersInCartPresenter, AddProgramMembersInCartServiceListener {

	private final AddProgramMembersInCartView addToCartView;
	private final AddProgramMembersInCartServiceInteractor serviceInteractor;
	/**
	 * Application-wide context taken from App; here it is used only to read the raw template
	 * resource.
	 */
	private final Context context;
	private final CSIPreferences csiPrefs;
	
	public AddProgramMembersInCartPresenterImpl(AddProgramMembersInCartServiceInteractor serviceInteractor,
			AddProgramMembersInCartView classesViewCallBack) {
		this.addToCartView = classesViewCallBack;
		
		this.context = App.context;
		this.serviceInteractor = serviceInteractor;
		this.csiPrefs = new CSIPreferences(App.context);
	}
/*
 * Loads the SOAP request template, fills in the placeholders with the
 * stored tickets and the given parameters, and sends it through the
 * service interactor.
 */
	@Override
	public void addProgramMembersInCart(String scheduleGuid, String memberID,
			boolean isEnrollInWaitlist, String memberUdfs) {
		RequestInput inputParms = new RequestInput();
		String xmlRequest = Util.getXmlResource(
				R.raw.add_program_members_in_cart_6, context);

		// Headers that travel with the body: the SOAPAction names the
		// Member_AddProgramMembersInCart operation, and the content type marks the body as UTF-8
		// XML.
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("SOAPAction",
				"http://www.csisoftwareusa.com/ApiService/Member_AddProgramMembersInCart");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");

		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##MEMBERTICKET##", csiPrefs.getString("memberTicket"));

		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##VALUE##", csiPrefs.getString("authTicket"));

		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##SCHEDULEUNIQUEID##", scheduleGuid);
		
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##MEMBERID##", memberID);
		
	
		// String.valueOf turns the flag into the literal text "true" or "false".
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##ENROLLINWAITLIST##", String.valueOf(isEnrollInWaitlist));

		// The target here is the whole empty element, tags included, so memberUdfs takes the place
		// of the element itself and has to carry its own element markup.
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"<apis:OLSUDFSession></apis:OLSUDFSession>", memberUdfs);
	
		Log.d("CSI", "ADD TO CART Xml built");

		inputParms.headers = parameters;
		inputParms.body = xmlRequest;

		// The presenter registers itself before the send so that the interactor has a listener to
		// report the result to.
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendAddProgramMembersInCartRequest(inputParms);
	}

	@Override
	public void onAddProgramMembersInCartSuccess(AddProgramMembersInCart response) {
		// Only an empty error message counts as success. For a non-empty one, only the text before
		// the first caret reaches the view; for example "Session full^42" becomes "Session full".
		if (response.getErrorMessage().length() > 0) {
			String message = response.getErrorMessage();
			message = message.split("\\^")[0];
			addToCartView.showErrorMessageInCart(message);
			
		} else {
			addToCartView.onAddProgramMembersInCartSuccess(response);
		}
	}
	
	
	@Override
	public void onAddProgramMembersInCartFailed(String errorResponse) {
		// Failure and network error go to separate view callbacks, and neither callback receives
		// the response text.
		addToCartView.onResponseFailedInCart();
		
	}

	@Override
	public void onNetworkError(String response) {
		addToCartView.onNetworkError();
		
	}

}
