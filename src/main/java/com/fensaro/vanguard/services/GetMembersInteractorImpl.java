/*
 * Requests the member list by posting through the helper and logging the reply. GetMembersParser
 * turns the reply into a List of GetMembers transfer objects, which is passed to the
 * ServiceListener's onResponseRecieved. Failures produce onReponseFailed(null).
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.GetMembersParser;

import java.util.List;

public class GetMembersInteractorImpl implements ServiceInteractor{
	
	private ServiceListener serviceListener;
	/**
	 * Injected helper that performs the POST and calls back through ICommunicator.
	 */
	private final ICommunicationHelper helper;

	
	public GetMembersInteractorImpl(ICommunicationHelper helper) {
		
		this.helper = helper;		
	}

	@Override
	public void addServiceListener(ServiceListener serviceListener) {

		this.serviceListener = serviceListener;

	}

	@Override
	public void sendParameters(RequestInput requestInput) {
		
		this.helper.executePost(requestInput, new ICommunicator() {
			@Override
			public void onResponseSuccess(String response) {	
				Log.d("CSI", "Xml is "+response);
				GetMembersParser getMembersParser = new GetMembersParser();
				// The list reaches the listener as Object through the generic callback, so the
				// receiver must cast it back to a List of GetMembers.
				List<com.fensaro.vanguard.dataobjects.transfer.GetMembers> membersList = getMembersParser.parse(response);
				serviceListener.onResponseRecieved(membersList, null, 0);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				serviceListener.onReponseFailed(null);
			}
		});
		
	}

}
