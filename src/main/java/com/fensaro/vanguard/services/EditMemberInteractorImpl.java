/*
 * Loads and saves member details through one helper and reports to a single EditServiceListener,
 * passing both the parsed object and the raw reply string. For a load, the boolean "guest" in
 * CSIPreferences picks the parser: EditGuestParser when it is true, EditMemberParser otherwise. A
 * save reply is always parsed with EditMemberParser. Failures go to onReponseFailed as VolleyError
 * text, and the listener must be set before a reply arrives.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.EditGuestParser;
import com.fensaro.vanguard.parser.EditMemberParser;
import com.fensaro.vanguard.pref.CSIPreferences;

public class EditMemberInteractorImpl implements EditServiceInteractor {

	private EditServiceListener serviceListener;
	private final ICommunicationHelper helper;

	public EditMemberInteractorImpl(final ICommunicationHelper helper) {
		super();
		this.helper = helper;
	}

	@Override
	public void addServiceListener(final EditServiceListener serviceListener) {
		this.serviceListener = serviceListener;

	}

	@Override
	public void sendParameters(final RequestInput input) {

		helper.executePost(input, new ICommunicator() {

			@Override
			public void onResponseSuccess(final String resultString) {
				Log.i("=====Res====", "=====BookReservationInteractorImpl===="
						+ resultString);

				// The flag is read when each reply arrives, not when the request is sent, so a
				// change made in between decides which parser runs.
				CSIPreferences prefs = new CSIPreferences(App.context);
				boolean isGuest = prefs
						.getBoolean("guest");
				if (isGuest) {
					EditGuestParser editSSParser = new EditGuestParser();

					// The raw resultString goes along as the second argument next to the parsed
					// object, and the status is always 0.
					serviceListener.onResponseRecieved(
							editSSParser.parse(resultString), resultString, 0);

				} else {
					EditMemberParser editSSParser = new EditMemberParser();

					serviceListener.onResponseRecieved(
							editSSParser.parse(resultString), resultString, 0);
				}

			}

			@Override
			public void onResponseFailure(final VolleyError waccError) {
				serviceListener.onReponseFailed(waccError.toString());
			}
		});

	}

	@Override
	public void sendParametersForSave(RequestInput input) {

		helper.executePost(input, new ICommunicator() {

			@Override
			public void onResponseSuccess(final String resultString) {
				Log.i("=====Res====", "=====BookReservationInteractorImpl===="
						+ resultString);

				EditMemberParser editSSParser = new EditMemberParser();

				serviceListener.onSaveMemberResponseRecieved(
						editSSParser.parse(resultString), resultString, 0);

			}

			@Override
			public void onResponseFailure(final VolleyError waccError) {
				serviceListener.onReponseFailed(waccError.toString());
			}
		});

	}

}
