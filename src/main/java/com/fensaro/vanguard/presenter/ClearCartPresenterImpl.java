/*
 * Sends a member's clear-cart request and relays the reply or a failure to a ClearCartView.
 * clearCart fills the clearcart template with the member ticket and auth ticket from preferences,
 * registers this presenter as the interactor's listener and sends. onClearCartSuccess passes the
 * reply string through unchanged, and onReponseFailed turns any failure into onNetworkError.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.ClearCartServiceInteractor;
import com.fensaro.vanguard.services.ClearCartServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.ClearCartView;

import java.util.HashMap;

//Sends the clear cart request to the service interactor and passes the response to the view
public class ClearCartPresenterImpl implements ClearCartPresenter, ClearCartServiceListener {

	private final ClearCartView mClearCartView;
	private final ClearCartServiceInteractor serviceInteractor;
	private final Context context;
	private final CSIPreferences csiPrefs;
	
	public ClearCartPresenterImpl(
			ClearCartServiceInteractor serviceInteractor,
			ClearCartView mClearCartView) {
		super();
		this.mClearCartView = mClearCartView;
		this.context = App.context;
		this.serviceInteractor = serviceInteractor;
		// Preferences are built from App.context, where clearCart reads both tickets.
		this.csiPrefs = new CSIPreferences(App.context);
	}
	
    @Override
    public void onReponseFailed(String errorResponse) {
    	mClearCartView.onNetworkError();
    }
    
	@Override
	public void clearCart() {
		RequestInput inputParms = new RequestInput();
		String xmlRequest = Util.getXmlResource(R.raw.clearcart,
				context);

		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters
				.put("SOAPAction",
						"http://www.csisoftwareusa.com/ApiService/Member_ClearCart");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");
		// Both values come from preferences, which is why clearCart takes no arguments.
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest,
				"##VALUE##", csiPrefs.getString("authTicket"));
		
		// The body contains both tickets, so only the request event is logged.
		Log.i("CLASSES_MODULE", "CLEAR CART PRESENTER request sent");

		inputParms.headers = parameters;
		inputParms.body = xmlRequest;
		// The listener is registered before sending so the reply has a receiver.
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendClearToCartRequest(inputParms);
	}

	@Override
	public void onClearCartSuccess(String clearCartResponse) {
		// The response string is handed over unparsed.
		mClearCartView.onClearCartSuccess(clearCartResponse);
		
	}

}
