/*
 * Asks the server whether a member has a series sale for a service booking and reports the answer
 * to a CheckMemHasSSForBookingView. The request method fills the checkmemberhasseriessaleforserive
 * template with the auth ticket and seven booking values, registers this presenter as listener and
 * sends through the interactor. Replies come back through the listener callbacks: a response
 * carrying an error text is shown as a message, otherwise the whole response object goes to the
 * view.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.CheckMemberHasSeriesSaleForSerive;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.CheckMemberHasSeriesSaleForSeriveServiceInteractor;
import com.fensaro.vanguard.services.CheckMemberHasSeriesSaleForSeriveServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.CheckMemHasSSForBookingView;

import java.util.HashMap;

public class CheckMemHasSSForSerivePresenterImpl implements
		CheckMemberHasSeriesSaleForSerivePresenter, CheckMemberHasSeriesSaleForSeriveServiceListener {

	private final CheckMemHasSSForBookingView addToView;
	private final CheckMemberHasSeriesSaleForSeriveServiceInteractor serviceInteractor;
	private final Context context;
	private final CSIPreferences csiPrefs;
	
	/**
	 * The interactor comes first and the view second; the view is kept as addToView.
	 */
	public CheckMemHasSSForSerivePresenterImpl(
			CheckMemberHasSeriesSaleForSeriveServiceInteractor serviceInteractor,
			CheckMemHasSSForBookingView myAccountsViewCallBack) {
		super();
		this.addToView = myAccountsViewCallBack;
		this.context = App.context;
		this.serviceInteractor = serviceInteractor;
		this.csiPrefs = new CSIPreferences(App.context);
	}
	
	@Override
	public void addCheckMemberHasSeriesSaleForSerive(String loggedInMemberNumber, String serviceGUID, String providerId, String resourceId, String duration, String siteId, String bookingDate) {
		RequestInput inputParms = new RequestInput();
		String xmlRequest = Util.getXmlResource(R.raw.checkmemberhasseriessaleforserive,
				context);

		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters
				.put("SOAPAction",
						"http://www.csisoftwareusa.com/ApiService/CheckMemberHasSeriesSaleForSerive");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##VALUE##", csiPrefs.getString("authTicket"));
		
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##MEMNUM##", loggedInMemberNumber);
		
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##SERVICEGUID##", serviceGUID);
		
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##PROVIDERID##", providerId);
		
		// A null resourceId becomes "0", so the placeholder is always filled.
		if(resourceId == null){
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
	                "##RESOURCEID##", "0");
		}else{
			xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
	                "##RESOURCEID##", resourceId);
		}
		
		
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##DURATION##", duration);
		
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##SITEID##", siteId);
		
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
                "##DATE##", bookingDate);
		
		// The request body contains the auth ticket, so only its length is logged.
		Log.d("CSI", "ADD TO CART Xml length is "+xmlRequest.length());
		inputParms.headers = parameters;
		inputParms.body = xmlRequest;
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendCheckMemberHasSeriesSaleForSeriveRequest(inputParms);
	}

	@Override
	public void onCheckMemberHasSeriesSaleForSeriveFailed() {
		addToView.onResFailCheckMemHasSSForBooking();
	}

	@Override
	public void onNetworkError(String errorMsg) {
		addToView.onNetworkErrorCheckMemHasSS();
	}

	@Override
	public void onCheckMemberHasSeriesSaleForSeriveSuccess(CheckMemberHasSeriesSaleForSerive response) {
		if(response.getErrorMsg()!=null){
			// With "Not eligible^3" the view shows "Not eligible"; text without '^' is shown
			// whole.
			String[] errorMsgs = response.getErrorMsg().split("\\^");
			String message = errorMsgs[0];
			addToView.showErrorMessageCheckMemHasSSForBooking(message);
		}else{
			addToView.onCheckMemHasSSForBooking(response);
		}		
	}
}
