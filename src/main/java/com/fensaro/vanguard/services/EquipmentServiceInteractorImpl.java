/*
 * Posts an equipment-list request, logs the raw reply, parses it with EquipmentParser and hands
 * the result to the registered ServiceListener with a null error and a status of 0. On failure the
 * listener is told with a null error code, and the VolleyError is not passed on.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.EquipmentParser;

public class EquipmentServiceInteractorImpl implements ServiceInteractor {

	private ServiceListener serviceListener;
	private final ICommunicationHelper communicationHelper;

	public EquipmentServiceInteractorImpl(
			ICommunicationHelper communicationHelper) {
		super();
		this.communicationHelper = communicationHelper;
	}

	@Override
	public void addServiceListener(ServiceListener serviceListener) {
		// Only one listener is held at a time, and it must be set before a reply arrives, as the
		// callbacks read it unchecked.
		this.serviceListener = serviceListener;

	}

	@Override
	public void sendParameters(final RequestInput input) {

		communicationHelper.executePost(input, new ICommunicator() {

			@Override
			public void onResponseSuccess(final String resultString) {

				Log.i("CLASSES_MODULE", "EQUIPMENT LIST INTERACTOR "
						+ resultString);

				EquipmentParser services = new EquipmentParser();

				serviceListener.onResponseRecieved(
						services.parse(resultString), null, 0);

			}

			@Override
			public void onResponseFailure(final VolleyError waccError) {
				serviceListener.onReponseFailed(null);
			}
		});

	}

}
