/*
 * Posts a change-equipment request through the communication helper and hands the reply, parsed by
 * ChangeEquipmentParser, to the one registered ServiceListener. The listener must be set with
 * addServiceListener before a reply arrives, since both callbacks read the field without a null
 * check.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.ChangeEquipmentParser;

public class ChangeEquipmentInteractorImpl implements ServiceInteractor {

	private ServiceListener serviceListener;
	private final ICommunicationHelper helper;

	public ChangeEquipmentInteractorImpl(final ICommunicationHelper helper) {
		super();
		this.helper = helper;
	}

	@Override
	public void addServiceListener(final ServiceListener serviceListener) {
		// Replaces any earlier listener, because only one is held.
		this.serviceListener = serviceListener;

	}

	@Override
	public void sendParameters(final RequestInput input) {

		helper.executePost(input, new ICommunicator() {

			@Override
			public void onResponseSuccess(final String resultString) {
				Log.i("=====Res====", "=====BookSSInteractorImpl===="
						+ resultString);

				ChangeEquipmentParser bookSSParser = new ChangeEquipmentParser();

				serviceListener.onResponseRecieved(
						bookSSParser.parse(resultString), null, 0);

			}

			@Override
			public void onResponseFailure(final VolleyError waccError) {
				// The failure reaches the listener as the VolleyError's toString text, not as the
				// error object.
				serviceListener.onReponseFailed(waccError.toString());
			}
		});

	}

}
