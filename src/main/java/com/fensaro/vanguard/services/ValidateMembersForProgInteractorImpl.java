/*
 * Sends two kinds of POST through the injected helper and reports both to the same listener.
 * addValidProgInteractor parses its response with ValidateMembersForProgParser, or signals a
 * failure with no detail. clearProgCartEnrollInfoRequest passes the raw body on success and the
 * error text on failure. The single listener must be registered before either response arrives.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.ValidateMembersForProgParser;

public class ValidateMembersForProgInteractorImpl implements ValidateMembersForProgramInteractor{
	/**
	 * Shared by both requests and read when their callbacks fire, so replacing it redirects any
	 * pending response.
	 */
	private ValidateMembersForProgramServiceListener serviceListener;
	private final ICommunicationHelper helper;
	
	public ValidateMembersForProgInteractorImpl(ICommunicationHelper helper) {
		this.helper = helper;
	}

	@Override
	public void addValidProgInteractorServiceListener(ValidateMembersForProgramServiceListener serviceListener) {
		this.serviceListener = serviceListener;
	}
	
	@Override
	public void addValidProgInteractor(RequestInput input) {
		
		helper.executePost(input, new ICommunicator() {
			
			@Override
			public void onResponseSuccess(String response) {
				// Logs the full raw body under the "PROGRAM_MODULE" tag before it is parsed.
				Log.d("PROGRAM_MODULE","VALID PROGRAM INTERACTOR " + response);
					serviceListener.validateMembersForProgram(new ValidateMembersForProgParser().parse(response));
					
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				Log.d("PROGRAM_MODULE","VALID PROGRAM ERROR INTERACTOR " + error);
				// Only a signal reaches the listener; the VolleyError itself is only logged.
				serviceListener.onReponseFailValidMemForProgService();
			}
		});
	}
	
	@Override
	public void clearProgCartEnrollInfoRequest(RequestInput input) {
		helper.executePost(input, new ICommunicator() {
			
			@Override
			public void onResponseSuccess(String response) {
				Log.d("PROGRAM_MODULE","CLEAR CART INTERACTOR " + response);
				// The raw response text is handed over unparsed.
				serviceListener.onClearProgCartEnrollInfoSuccess(response);
			}
			
			@Override
			public void onResponseFailure(VolleyError error) {
				Log.d("PROGRAM_MODULE","CLEAR CART ERROR INTERACTOR " + error);
				// A failed clear reaches the listener through validateMembersForProgramFailed,
				// carrying the VolleyError text.
				serviceListener.validateMembersForProgramFailed(error.toString());
			}
		});
	}

}
