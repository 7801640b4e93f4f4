/*
 * Posts a request through the injected helper and passes the UpdateUsernameParser result to
 * ServiceListener, always with a null ErrorMessage and service code 0. A failure forwards the
 * VolleyError's text. addServiceListener must run before the response arrives, because the
 * callbacks read the field only when they fire.
 */
package com.fensaro.vanguard.services;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.UpdateUsernameParser;

public class UpdateUsernamePwdEmailServiceImpl implements ServiceInteractor{
	
	private ServiceListener serviceListener;
	private final ICommunicationHelper helper;
	
	public UpdateUsernamePwdEmailServiceImpl(ICommunicationHelper helper){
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
				serviceListener.onResponseRecieved(new UpdateUsernameParser().parse(response), null, 0);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				serviceListener.onReponseFailed(error.toString());
			}
		});
	}

}
