/*
 * Posts the request through the injected communication helper and turns the string reply into a
 * GetMemberImage using GetMemberImageParser. The result goes to the registered ServiceListener,
 * and a failed request reports onReponseFailed with a null reason. addServiceListener must run
 * before the reply to sendParameters arrives, because both callbacks read the listener field when
 * they fire.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.GetMemberImageParser;

public class GetImageInteractorImpl implements ServiceInteractor {
	
	/**
	 * Holds only the latest listener, so a second call to addServiceListener replaces the first.
	 */
	private ServiceListener serviceListener;
	private final ICommunicationHelper communicationHelper;
	
	public GetImageInteractorImpl(ICommunicationHelper communicationHelper) {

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
				Log.d("CSI", "re s "+response);
				
				GetMemberImageParser memberImageParser =  new GetMemberImageParser();
		    	com.fensaro.vanguard.dataobjects.transfer.GetMemberImage memberImage = memberImageParser.parse(response);
				serviceListener.onResponseRecieved(memberImage, null, 0);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				serviceListener.onReponseFailed(null);
				
			}
			
		});
		
	}


}
