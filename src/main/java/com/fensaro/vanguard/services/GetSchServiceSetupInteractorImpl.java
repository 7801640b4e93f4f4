/*
 * Sends the request and logs the reply at debug level. GetSchServiceSetupParser converts the reply
 * into a GetSchServiceSetupResponse, which is delivered to the ServiceListener with null and 0 as
 * the extra arguments. On failure only a null reason is reported.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.GetSchServiceSetupParser;

public class GetSchServiceSetupInteractorImpl implements ServiceInteractor {
	
	private ServiceListener serviceListener;
	private final ICommunicationHelper helper;
	

	public GetSchServiceSetupInteractorImpl(ICommunicationHelper helper) {
		this.helper = helper;
	}

	@Override
	public void addServiceListener(ServiceListener serviceListener) {
		// A later call overwrites the listener, so only one receiver gets results at a time.
		this.serviceListener = serviceListener;
	}

	@Override
	public void sendParameters(RequestInput requestInput) {
		
		this.helper.executePost(requestInput, new ICommunicator() {
			@Override
			public void onResponseSuccess(String response) {
				Log.d("CSI", "re s "+response);
				GetSchServiceSetupParser getSchServiceSetupParser = new GetSchServiceSetupParser();
				com.fensaro.vanguard.dataobjects.transfer.GetSchServiceSetupResponse getSchServiceSetups = getSchServiceSetupParser.parse(response);
				serviceListener.onResponseRecieved(getSchServiceSetups, null, 0);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				serviceListener.onReponseFailed(null);

			}
		});
	}


}
