/*
 * Submits a forgot-password request through the helper. The success callback logs a fixed message
 * rather than the response body, parses the reply with MemberForgotPasswordParser and hands the
 * result to the ServiceListener.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.MemberForgotPasswordParser;

public class GetMemberForgotPasswordInteractorImpl implements ServiceInteractor {
	
	/**
	 * Replaced by each addServiceListener call, and it must be set before a reply arrives.
	 */
	private ServiceListener serviceListener;
	
	private final ICommunicationHelper helper;
	
	public GetMemberForgotPasswordInteractorImpl(ICommunicationHelper helper) {

		this.helper = helper;

	}

	@Override
	public void addServiceListener(ServiceListener serviceListener) {

		this.serviceListener = serviceListener;

	}

	@Override
	public void sendParameters(RequestInput requestInput) {
		
		this.helper.executePost(requestInput, new ICommunicator(){
			@Override
			public void onResponseSuccess(String response) {
				Log.i("=====Res====","=====GetMemberForgotPasswordInteractorImpl==== response received");
				MemberForgotPasswordParser parser = new MemberForgotPasswordParser();
				serviceListener.onResponseRecieved(parser.parse(response), null, 0);
			}
			

			@Override
			public void onResponseFailure(VolleyError error) {
				// Unlike most sibling interactors, this failure path forwards the VolleyError's
				// toString text as the reason instead of null.
				serviceListener.onReponseFailed(error.toString());
			}
		});
		
	}

}
