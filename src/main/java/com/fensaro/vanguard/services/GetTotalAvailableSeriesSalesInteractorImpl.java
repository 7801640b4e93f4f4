/*
 * Requests available series sales totals and logs the reply at info level.
 * GetTotalAvailableSeriesSalesParser parses the reply into a GetTotalAvailableSeriesSales object,
 * which is passed to the ServiceListener with null and 0 as the remaining arguments. On failure
 * the VolleyError's string form is forwarded as the reason.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.GetTotalAvailableSeriesSalesParser;

public class GetTotalAvailableSeriesSalesInteractorImpl implements ServiceInteractor {
	
	private ServiceListener serviceListener;
	/**
	 * Supplied by the constructor and fixed for the object's life, and every sendParameters call
	 * posts through it.
	 */
	private final ICommunicationHelper helper;

	
	public GetTotalAvailableSeriesSalesInteractorImpl(ICommunicationHelper helper) {

		this.helper = helper;
	}

	@Override
	public void addServiceListener(ServiceListener serviceListener) {

		// Replaces any earlier listener; the callbacks read whichever one is set when the reply
		// arrives.
		this.serviceListener = serviceListener;

	}

	@Override
	public void sendParameters(RequestInput requestInput) {
		
		this.helper.executePost(requestInput, new ICommunicator() {
			@Override
			public void onResponseSuccess(String response) {
				Log.i("=====Res====","=====GetTotalAvailableSeriesSalesInteractorImpl===="+response);
				GetTotalAvailableSeriesSalesParser totalAvaliableSerSalesParser = new GetTotalAvailableSeriesSalesParser();
				com.fensaro.vanguard.dataobjects.transfer.GetTotalAvailableSeriesSales avaliableSerSales = totalAvaliableSerSalesParser.parse(response);
				serviceListener.onResponseRecieved(avaliableSerSales, null, 0);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				serviceListener.onReponseFailed(error.toString());

			}
		});
		
	}

}
