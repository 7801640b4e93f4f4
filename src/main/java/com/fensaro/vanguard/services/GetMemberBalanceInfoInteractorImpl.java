/*
 * Fetches member balance information by posting the request through the helper. The raw reply is
 * logged at info level under the CLASSES_MODULE tag, parsed by GetMemberBalanceInfoParser and
 * delivered to the ServiceListener. Failures reach the listener as onReponseFailed with a null
 * reason.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.GetMemberBalanceInfoParser;

public class GetMemberBalanceInfoInteractorImpl implements ServiceInteractor {
	
	private ServiceListener serviceListener;
	/**
	 * Set once in the constructor, and each sendParameters call reuses it for its POST.
	 */
	private final ICommunicationHelper communicationHelper;

	public GetMemberBalanceInfoInteractorImpl(ICommunicationHelper communicationHelper) {
		this.communicationHelper = communicationHelper;
	}

	@Override
	public void addServiceListener(ServiceListener serviceListener) {

		this.serviceListener = serviceListener;

	}

	@Override
	public void sendParameters(RequestInput requestInput) {
		
		this.communicationHelper.executePost(requestInput, new ICommunicator(){
			@Override
			public void onResponseSuccess(String response) {
                Log.i("CLASSES_MODULE", "GetMemberBalanceInfo "+response);
                GetMemberBalanceInfoParser parser = new GetMemberBalanceInfoParser();
				// The listener is read when the reply arrives, not when the request is sent, so it
				// must be registered by then.
				serviceListener.onResponseRecieved(parser.parse(response), null, 0);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				serviceListener.onReponseFailed(null);
				
			}
			
		});
		
	}

}
