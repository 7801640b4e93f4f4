/*
 * Posts a request through the injected helper and passes the TransactionInvoiceDetailParser result
 * to ServiceListener, always with a null ErrorMessage and service code 0. A failure calls
 * onReponseFailed with null, so the VolleyError is dropped. The listener is read when a callback
 * fires, so it must be registered before the response arrives.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.TransactionInvoiceDetailParser;

public class TransactionInvoiceDetailInteractorImpl implements ServiceInteractor {

	private ServiceListener serviceListener;
	private final ICommunicationHelper helper;
	private static final String TAG = "CSI";
	
	public TransactionInvoiceDetailInteractorImpl(ICommunicationHelper helper){
		this.helper = helper;
	}
	
	@Override
	public void addServiceListener(ServiceListener serviceListener) {
		this.serviceListener = serviceListener;
	}

	@Override
	public void sendParameters(RequestInput input) {
		helper.executePost(input, new ICommunicator() {
			@Override
			public void onResponseSuccess(String response) {
				// Logs the full raw response under the "CSI" tag before it is parsed.
				Log.d(TAG,"Xml is "+response);
				serviceListener.onResponseRecieved(new TransactionInvoiceDetailParser().parse(response), null, 0);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				serviceListener.onReponseFailed(null);
			}
		});
	}

}
