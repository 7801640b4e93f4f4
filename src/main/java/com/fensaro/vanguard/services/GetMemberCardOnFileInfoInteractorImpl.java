/*
 * Implements GetMemberCardOnFileInfoInteractor by posting the request through the helper and
 * logging the reply at debug level. The reply is parsed into a GetMemberCardOnFileInfo and passed
 * to allMemberCardOnFileInfoService. Results go to a dedicated listener type rather than
 * ServiceListener. On failure onReponseFailedService is called with no argument, so the error
 * itself is not forwarded.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.GetMemberCardOnFileInfoParser;

public class GetMemberCardOnFileInfoInteractorImpl implements GetMemberCardOnFileInfoInteractor {

	private GetMemberCardOnFileInfoServiceListener serviceListener;
	private final ICommunicationHelper helper;

	public GetMemberCardOnFileInfoInteractorImpl(ICommunicationHelper helper) {
		this.helper = helper;
	}

	@Override
	public void addMemberCardOnFileInfoServiceListener(GetMemberCardOnFileInfoServiceListener serviceListener) {
		this.serviceListener = serviceListener;
	}

	@Override
	public void sendMemberCardOnFileInfoInteractor(RequestInput requestInput) {

		this.helper.executePost(requestInput, new ICommunicator() {
			@Override
			public void onResponseSuccess(String response) {
				Log.d("CSI", "Xml is "+response);

				GetMemberCardOnFileInfoParser getMemberCardOnFileInfoParser = new GetMemberCardOnFileInfoParser();
				// The parser yields a single GetMemberCardOnFileInfo object, not a list, whatever
				// the variable name suggests.
				com.fensaro.vanguard.dataobjects.transfer.GetMemberCardOnFileInfo custList = getMemberCardOnFileInfoParser.parse(response);
				serviceListener.allMemberCardOnFileInfoService(custList);
			}

			@Override
			public void onResponseFailure(VolleyError error) {
				serviceListener.onReponseFailedService();

			}
		});
	}
}
