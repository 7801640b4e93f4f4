/*
 * Sends a POST through the helper and passes the reply, parsed by GetInvoiceNumberBySiteParser, to
 * the registered ServiceListener, with null as the second argument and 0 as the last. On failure
 * the listener gets onReponseFailed(null), so the VolleyError's details go no further than this
 * class.
 */
package com.fensaro.vanguard.services;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.GetInvoiceNumberBySiteParser;

public class GetInvoiceNumberBySiteInteractorImpl implements ServiceInteractor {
	
	private ServiceListener serviceListener;
	
	private final ICommunicationHelper helper;
	
	public GetInvoiceNumberBySiteInteractorImpl(ICommunicationHelper helper) {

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
				GetInvoiceNumberBySiteParser parser = new GetInvoiceNumberBySiteParser();
				// The parser result goes straight to the listener, with no logging or null check
				// here.
				serviceListener.onResponseRecieved(parser.parse(response), null, 0);
			}
			

			@Override
			public void onResponseFailure(VolleyError error) {
				serviceListener.onReponseFailed(null);
			}
		});
		
	}


}
