package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.ForgotPasswordParser;

/**
 * The Class ForgotPasswordInteractorImpl is used to get service request for forgot password.
 */
public class ForgotPasswordInteractorImpl implements ServiceInteractor {
	/** The helper. */
	private final ICommunicationHelper helper;
	/** The service listener. */
	private ServiceListener serviceListener;

	/**
	 * Instantiates a new forgot password interactor impl.
	 *
	 * @param helper helper.
	 */
	public ForgotPasswordInteractorImpl(final ICommunicationHelper helper) {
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

		helper.executePost(input, new ICommunicator() {

			@Override
			public void onResponseSuccess(final String response) {
				Log.i("=====Res====", "=====ForgotPasswordInteractorImpl==== response received");

				// The listener must be added before the response arrives; the null and 0 fill the
				// extra arguments of onResponseRecieved.
				serviceListener.onResponseRecieved(new ForgotPasswordParser().parse(response), null, 0);
			}

			@Override
			public void onResponseFailure(final VolleyError error) {
				// The error text passed on is the VolleyError's toString.
				serviceListener.onReponseFailed(error.toString());
			}
		});

	}

}
