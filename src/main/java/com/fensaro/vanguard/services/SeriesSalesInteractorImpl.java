/*
 * Posts a request through the injected helper and hands the GetSeriesSalesParser result to the
 * generic ServiceListener, always with a null ErrorMessage and service code 0. A failure calls
 * onReponseFailed with null, so the caller gets no error detail.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.GetSeriesSalesParser;

public class SeriesSalesInteractorImpl implements ServiceInteractor {

	private final ICommunicationHelper communicationHelper;
	/**
	 * Read when a callback fires rather than when the request is sent, so addServiceListener must
	 * run before the response comes back.
	 */
	private ServiceListener serviceListener;
	
	public SeriesSalesInteractorImpl(ICommunicationHelper communicationHelper){
		this.communicationHelper = communicationHelper;
	}
	
	@Override
	public void addServiceListener(ServiceListener serviceListener) {
		this.serviceListener = serviceListener;
	}

	@Override
	public void sendParameters(RequestInput input) {
		
		communicationHelper.executePost(input, new ICommunicator() {
			
			@Override
			public void onResponseSuccess(String response) {
				// Logs the whole raw body at debug level under the "CSI" tag before parsing it.
				Log.d("CSI","re s " + response);
				serviceListener.onResponseRecieved(new GetSeriesSalesParser().parse(response), null, 0);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				serviceListener.onReponseFailed(null);
			}
		});
	}

}
