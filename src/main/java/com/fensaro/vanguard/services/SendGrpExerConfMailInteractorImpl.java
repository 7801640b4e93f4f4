/*
 * Sends one POST through the injected communication helper and reports the outcome to a single
 * registered listener. A success body is parsed by ChangePasswordParser and the result goes to the
 * success callback. A failure passes the VolleyError's text to the failed callback.
 */
package com.fensaro.vanguard.services;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.ChangePasswordParser;

public class SendGrpExerConfMailInteractorImpl implements
		SendGrpExerConfMailServiceInteractor {

	/**
	 * Set by addServiceListener and read only when a callback fires, so it must be registered
	 * before the response arrives; a later call also redirects responses still pending.
	 */
	private SendGrpExerConfMailServiceListener serviceListener;
	private final ICommunicationHelper helper;

	public SendGrpExerConfMailInteractorImpl(ICommunicationHelper helper) {
		this.helper = helper;
	}

	@Override
	public void sendParameters(RequestInput input) {
		helper.executePost(input, new ICommunicator() {

			@Override
			public void onResponseSuccess(String response) {
				serviceListener.onSendGrpExerConfMailSuccess(new ChangePasswordParser().parse(response));
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				serviceListener.onSendGrpExerConfMailFailed(error.toString());
			}
		});
	}

	@Override
	public void addServiceListener(
			SendGrpExerConfMailServiceListener serviceListener) {
		this.serviceListener = serviceListener;
	}

}
