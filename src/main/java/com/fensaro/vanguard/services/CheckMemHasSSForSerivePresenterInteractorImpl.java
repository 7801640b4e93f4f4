/*
 * Posts a request checking whether a member has a series sale for a service, parses the reply with
 * CheckMemberHasSeriesSaleForSeriveParser and hands the payload to the registered listener. On
 * failure only the listener's no-argument failed callback runs, so the VolleyError details go no
 * further than here. addServiceListener must be called before a reply arrives.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.CheckMemberHasSeriesSaleForSeriveParser;

public class CheckMemHasSSForSerivePresenterInteractorImpl implements
		CheckMemberHasSeriesSaleForSeriveServiceInteractor {

	/**
	 * Holds one listener, and a later addServiceListener call replaces it.
	 */
	private CheckMemberHasSeriesSaleForSeriveServiceListener serviceListener;
	private final ICommunicationHelper communicationHelper;

	public CheckMemHasSSForSerivePresenterInteractorImpl(
			ICommunicationHelper communicationHelper) {
		super();
		this.communicationHelper = communicationHelper;
	}

	@Override
	public void addServiceListener(
			CheckMemberHasSeriesSaleForSeriveServiceListener serviceListener) {
		this.serviceListener = serviceListener;

	}

	@Override
	public void sendCheckMemberHasSeriesSaleForSeriveRequest(
			final RequestInput input) {

		communicationHelper.executePost(input, new ICommunicator() {

			@Override
			public void onResponseSuccess(final String resultString) {
				Log.d("CSI", "ADD TO CART Xml is " + resultString);
				CheckMemberHasSeriesSaleForSeriveParser p = new CheckMemberHasSeriesSaleForSeriveParser();
				serviceListener.onCheckMemberHasSeriesSaleForSeriveSuccess(p
						.parse(resultString));

			}

			@Override
			public void onResponseFailure(final VolleyError waccError) {
				// No error text reaches the listener, and onNetworkError is not called from this
				// class.
				serviceListener.onCheckMemberHasSeriesSaleForSeriveFailed();
			}
		});

	}

}
