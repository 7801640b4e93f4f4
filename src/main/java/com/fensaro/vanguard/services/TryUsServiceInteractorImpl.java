/*
 * Posts a request through the injected helper and passes the TryUsParser result to
 * ServiceListener, always with a null ErrorMessage and service code 0. A failure calls
 * onReponseFailed with null, so the VolleyError is dropped. The listener field is read when a
 * callback fires, so it must be registered before the response arrives.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.TryUsParser;

public class TryUsServiceInteractorImpl implements ServiceInteractor{
	
	private final ICommunicationHelper communicationHelper;
	private ServiceListener serviceListener;
	
	public TryUsServiceInteractorImpl(ICommunicationHelper communicationHelper) {
		this.communicationHelper = communicationHelper;
	}

	@Override
	public void addServiceListener(ServiceListener serviceListener) {
		this.serviceListener = serviceListener;
	}

	@Override
	public void sendParameters(RequestInput requestInput) {
		communicationHelper.executePost(requestInput, new ICommunicator() {

			@Override
			public void onResponseSuccess(String response) {
				// Logs only a fixed message, not the response body.
				Log.d("CSI","login Response received");
				serviceListener.onResponseRecieved(new TryUsParser().parse(response), null, 0);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				serviceListener.onReponseFailed(null);
			}
		});
		
	}

}
