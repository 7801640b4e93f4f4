/*
 * Posts a service setup request and logs the reply at info level. GetServiceSetupResponseParser
 * parses the reply into a GetServiceSetupResponse, which is delivered through
 * allGetServiceSetupService. On failure the VolleyError's toString text goes to
 * onGetServiceSetupServiceFailed.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.GetServiceSetupResponseParser;

public class GetServiceSetupInteractorImpl implements GetServiceSetupInteractor {
	
	private GetServiceSetupServiceListener serviceListener;
	private final ICommunicationHelper helper;


	public GetServiceSetupInteractorImpl(ICommunicationHelper helper) {
		this.helper = helper;
	}

	/**
	 * Stores the given listener and replaces any earlier one. It must run before a reply arrives,
	 * because both callbacks read the field.
	 */
	@Override
	public void addServiceSetupInteractor(GetServiceSetupServiceListener serviceListener) {
		this.serviceListener = serviceListener;
	}

	@Override
	public void sendGetServiceSetupInteractor(RequestInput requestInput) {

		this.helper.executePost(requestInput, new ICommunicator() {
			@Override
			public void onResponseSuccess(String response) {
				Log.i("=====Res====","=====GetServiceSetupInteractorImpl===="+response);
				GetServiceSetupResponseParser setupResponseParser = new GetServiceSetupResponseParser();
				com.fensaro.vanguard.dataobjects.transfer.GetServiceSetupResponse getServiceSetupResponse = setupResponseParser.parse(response);
				serviceListener.allGetServiceSetupService(getServiceSetupResponse);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				// The error detail is kept here, unlike in the card-on-file and member-type-id
				// interactors.
				serviceListener.onGetServiceSetupServiceFailed(error.toString());
			}
		});
	}

}
