/*
 * Posts the OlsSettings request through the communication helper, parses the reply with
 * OlsSettingsParser into a MemberInfo and hands it to the registered OlsSettingsListener. The
 * listener must be set through addServiceListener before a response arrives. A failure reports
 * null instead of the error.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.OlsSettingsParser;

public class OlsSettingsServiceInteractorImpl implements OlsSettingsInteractor {
	private final ICommunicationHelper communicationHelper;
	private OlsSettingsListener serviceListener;

	public OlsSettingsServiceInteractorImpl(ICommunicationHelper communicationHelper) {
		this.communicationHelper = communicationHelper;
	}

	@Override
	public void addServiceListener(OlsSettingsListener serviceListener) {
		this.serviceListener = serviceListener;

	}

	@Override
	public void sendParameters(RequestInput requestInput) {
		communicationHelper.executePost(requestInput, new ICommunicator() {
			@Override
			public void onResponseSuccess(String pResult) {
				// Logs the raw body under the CSI tag, with a login Response label, before
				// parsing.
				Log.d("CSI","login Response sucess "+pResult);
				OlsSettingsParser parser=new OlsSettingsParser();
				serviceListener.onOlsSettingsSuccess(parser.parse(pResult));

			}

			@Override
			public void onResponseFailure(VolleyError pError) {
				serviceListener.onReponseFailed(null);
			}
		});

	}
}
