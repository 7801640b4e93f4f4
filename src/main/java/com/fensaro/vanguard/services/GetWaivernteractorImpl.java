/*
 * Posts a waiver request and logs the reply at info level under the CLASSES_MODULE tag.
 * WaiverParser parses the reply and the result goes to the ServiceListener. Failure reports
 * onReponseFailed(null), so the error is not passed on.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.WaiverParser;

public class GetWaivernteractorImpl implements ServiceInteractor {

	private ServiceListener serviceListener;
	private final ICommunicationHelper communicationHelper;
	
	public GetWaivernteractorImpl(ICommunicationHelper communicationHelper) {

		this.communicationHelper = communicationHelper;

	}

	@Override
	public void addServiceListener(ServiceListener serviceListener) {

		// Only one listener is kept, and it must be set before the reply to sendParameters comes
		// back, since both callbacks use it directly.
		this.serviceListener = serviceListener;

	}

	@Override
	public void sendParameters(RequestInput requestInput) {

		this.communicationHelper.executePost(requestInput, new ICommunicator(){
			@Override
			public void onResponseSuccess(String response) {
				Log.i("CLASSES_MODULE", "WAIVER MSG INTERACTOR "+response);
				WaiverParser parser = new WaiverParser();
				serviceListener.onResponseRecieved(parser.parse(response), null, 0);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				serviceListener.onReponseFailed(null);

			}

		});

	}

}
