/*
 * Posts a clear-cart request and passes the reply string to the listener unparsed. On failure the
 * VolleyError is only logged, and the listener receives null as its error code.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;

public class ClearCartInteractorImpl implements ClearCartServiceInteractor {

	private ClearCartServiceListener serviceListener;
	private final ICommunicationHelper communicationHelper;

	public ClearCartInteractorImpl(ICommunicationHelper communicationHelper) {
		super();
		this.communicationHelper = communicationHelper;
	}

	@Override
	public void addServiceListener(ClearCartServiceListener serviceListener) {
		// Only one listener is kept, and a later call replaces it.
		this.serviceListener = serviceListener;

	}

	@Override
	public void sendClearToCartRequest(final RequestInput input) {

		communicationHelper.executePost(input, new ICommunicator() {

			@Override
			public void onResponseSuccess(final String resultString) {
				Log.i("CLASSES_MODULE", "CLEAR CART INTERACTER " + resultString);

				// The raw response is handed over as is, and any reading of it is left to the
				// listener.
				serviceListener.onClearCartSuccess(resultString);

			}

			@Override
			public void onResponseFailure(final VolleyError waccError) {
				Log.i("CLASSES_MODULE", "CLEAR CART INTERACTER " + waccError);
				// Listeners must accept a null errorCode here.
				serviceListener.onReponseFailed(null);
			}
		});

	}

}
