/*
 * Posts the request, logs the raw reply at debug level and parses it with
 * GetMemberRemainingSSParser. The result is forwarded as a plain Object to the ServiceListener,
 * with null and 0 as the other arguments. A failed request yields onReponseFailed(null).
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.GetMemberRemainingSSParser;

public class GetMemberRemainingSSInteractorImpl implements ServiceInteractor {
	
	private ServiceListener serviceListener;
	private final ICommunicationHelper helper;

	
	public GetMemberRemainingSSInteractorImpl(ICommunicationHelper helper) {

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
				GetMemberRemainingSSParser memberRemainingSSParser = new GetMemberRemainingSSParser();
				// Typed as Object here, so whoever receives onResponseRecieved must cast it back
				// to the parser's actual return type.
				Object remainSSList = memberRemainingSSParser.parse(response);
				serviceListener.onResponseRecieved(remainSSList, null, 0);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				serviceListener.onReponseFailed(null);

			}
		});
		
	}

}
