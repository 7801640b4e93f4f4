/*
 * Posts the request through the communication helper and hands the AuthMemberParser result to the
 * ServiceListener set by addServiceListener. That listener must be registered before a reply
 * arrives, because the callbacks read it then.
 */
package com.fensaro.vanguard.services;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.AuthMemberParser;

public class LoginServiceInteractorImpl implements ServiceInteractor {
	private final ICommunicationHelper communicationHelper;
	private ServiceListener serviceListener;

	public LoginServiceInteractorImpl(ICommunicationHelper communicationHelper) {
		this.communicationHelper = communicationHelper;
	}

	@Override
	public void addServiceListener(ServiceListener serviceListener) {
		this.serviceListener = serviceListener;

	}

	@Override
	public void sendParameters(RequestInput requestInput) {
		communicationHelper.executePost(requestInput, new ICommunicator() {
			@Override
			public void onResponseSuccess(String pResult) {
				AuthMemberParser authMemberParser = new AuthMemberParser();
				// The parsed member goes first, and the other two arguments are always null and 0
				// for this call.
				serviceListener
						.onResponseRecieved(authMemberParser.parse(pResult), null, 0);

			}

			@Override
			public void onResponseFailure(VolleyError pError) {
				// The failure carries null, so the VolleyError detail is not forwarded.
				serviceListener.onReponseFailed(null);
			}
		});

	}
}
