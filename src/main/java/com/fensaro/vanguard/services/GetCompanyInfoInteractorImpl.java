package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.GetCompanyInfoParser;

/**
 * The Class GetCompanyInfoInteractorImpl to get the service request for get company info.
 */
public class GetCompanyInfoInteractorImpl implements ServiceInteractor {

	/** The helper. */
	private final ICommunicationHelper helper;
	/** The service listener. */
	private ServiceListener serviceListener;

	/**
	 * Instantiates a new gets the company info interactor impl.
	 *
	 * @param helper helper.
	 */
	public GetCompanyInfoInteractorImpl(final ICommunicationHelper helper) {
		this.helper = helper;
	}

	/**
	 * Adds the service listener.
	 *
	 * @param serviceListener serviceListener.
	 */
	@Override
	public void addServiceListener(final ServiceListener serviceListener) {
		this.serviceListener = serviceListener;
	}

	/**
	 * Send parameters.
	 *
	 * @param input the input
	 */
	@Override
	public void sendParameters(final RequestInput input) {
		// serviceListener must be added first, since both callbacks use it without a null check.
		helper.executePost(input, new ICommunicator() {

			@Override
			public void onResponseSuccess(final String response) {
				Log.d("CSI", "Xml is " + response);
				// The parsed company info goes to onResponseRecieved with null and 0 in the
				// remaining arguments.
				serviceListener.onResponseRecieved(new GetCompanyInfoParser().parse(response), null, 0);
			}

			@Override
			public void onResponseFailure(final VolleyError error) {
				// The failure is reported with a null message, so the VolleyError detail is
				// dropped.
				serviceListener.onReponseFailed(null);
			}
		});
	}
}
