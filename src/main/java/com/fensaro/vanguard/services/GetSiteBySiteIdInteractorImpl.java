/*
 * Posts a site lookup request, logs the reply at debug level and parses it with
 * GetSiteBySiteIdParser. The result goes to the ServiceListener as an Object, alongside null and
 * 0. Failed requests reach onReponseFailed with a null reason.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.GetSiteBySiteIdParser;

public class GetSiteBySiteIdInteractorImpl implements ServiceInteractor {
	
	private ServiceListener serviceListener;
	
	private final ICommunicationHelper helper;
	
	public GetSiteBySiteIdInteractorImpl(ICommunicationHelper helper) {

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
				GetSiteBySiteIdParser getSiteBySiteIdParser = new GetSiteBySiteIdParser();
				// Held as Object, so the listener must know the parser's actual return type to
				// cast it.
				Object siteList = getSiteBySiteIdParser.parse(response);
				serviceListener.onResponseRecieved(siteList, null, 0);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				serviceListener.onReponseFailed(null);

			}
		});
		
	}

}
