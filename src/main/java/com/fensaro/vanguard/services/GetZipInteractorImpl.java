/*
 * Looks up zip code information by posting through the helper and logging the reply.
 * ZipCodeInformationParser parses the reply, and the result is sent to onZipResponseRecieved as an
 * Object. Unlike the ServiceListener-based interactors, the raw response string is passed along as
 * the second argument. The status code argument is always 0.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.ZipCodeInformationParser;

public class GetZipInteractorImpl implements GetZipInteractor{
	
	/**
	 * Replaced on each addServiceListener call, and it must be set before the reply arrives.
	 */
	private GetZipServiceListener serviceListener;
	
	private final ICommunicationHelper helper;
	
	public GetZipInteractorImpl(ICommunicationHelper helper) {

		this.helper = helper;

	}

	@Override
	public void addServiceListener(GetZipServiceListener serviceListener) {

		this.serviceListener = serviceListener;

	}

	@Override
	public void sendParameters(RequestInput requestInput) {
		
		this.helper.executePost(requestInput, new ICommunicator() {
			@Override
			public void onResponseSuccess(String response) {
				Log.i("=====Res====","=====GetZip===="+response);
				ZipCodeInformationParser zipCodeInformationParser = new ZipCodeInformationParser();
				Object zipCodeInformationList = zipCodeInformationParser.parse(response);
				serviceListener.onZipResponseRecieved(zipCodeInformationList, response, 0);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				// The VolleyError's toString text becomes the failure reason.
				serviceListener.onZipReponseFailed(error.toString());

			}
		});
	}

}
