/*
 * Runs five password-related POST requests through one communication helper and routes each reply
 * to its own callback on a single ChangePasswordServiceListener. The plain and change-password
 * replies go through ChangePasswordParser or ValidatePasswordParser. The two encryption requests
 * hand the parsed string to onEncrptReponseSuccess or onEncrptNewReponseSuccess. Every failure,
 * whichever request it came from, lands in the shared onReponseFailed with VolleyError text, so
 * that callback alone does not tell the listener which step failed. The listener field must be set
 * before any request's reply arrives.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.ChangePasswordParser;
import com.fensaro.vanguard.parser.ValidatePasswordParser;

public class ChangePasswordInteractorImpl implements
		ChangePasswordServiceInteractor {

	/**
	 * Shared by all five requests and set by addServiceListener, which replaces any earlier
	 * listener.
	 */
	private ChangePasswordServiceListener serviceListener;
	private final ICommunicationHelper helper;

	public ChangePasswordInteractorImpl(final ICommunicationHelper helper) {
		super();
		this.helper = helper;
	}

	@Override
	public void addServiceListener(
			final ChangePasswordServiceListener serviceListener) {
		this.serviceListener = serviceListener;

	}

	@Override
	public void sendParameters(final RequestInput input) {

		helper.executePost(input, new ICommunicator() {

			@Override
			public void onResponseSuccess(final String resultString) {
				Log.i("=====Res====",
						"=====BookReservationInteractorImpl====" + resultString);

				ChangePasswordParser bookSSParser = new ChangePasswordParser();

				// Success always reports a null ErrorMessage and a status of 0.
				serviceListener.onResponseRecieved(
						bookSSParser.parse(resultString), null, 0);

			}

			@Override
			public void onResponseFailure(final VolleyError waccError) {
				serviceListener.onReponseFailed(waccError.toString());
			}
		});

	}

	@Override
	public void sendParametersForValidate(RequestInput input) {
		helper.executePost(input, new ICommunicator() {

			@Override
			public void onResponseSuccess(final String resultString) {
				Log.i("=====Res====",
						"=====BookReservationInteractorImpl====" + resultString);

				// Validation replies are parsed with ValidatePasswordParser, unlike the plain
				// request above, and go to onValidateResponseRecieved.
				ValidatePasswordParser bookSSParser = new ValidatePasswordParser();

				serviceListener.onValidateResponseRecieved(
						bookSSParser.parse(resultString), null, 0);

			}

			@Override
			public void onResponseFailure(final VolleyError waccError) {
				serviceListener.onReponseFailed(waccError.toString());
			}
		});

	}

	@Override
	public void sendParametersForEncrption(RequestInput input) {
		helper.executePost(input, new ICommunicator() {

			@Override
			public void onResponseSuccess(final String resultString) {
				// The response carries the encrypted password, so it is not logged
				Log.i("=====Res====",
						"=====BookReservationInteractorImpl====");

				ChangePasswordParser bookSSParser = new ChangePasswordParser();

				// The reply to encrypting the current password goes out as the parser result
				// alone, with no error or status arguments.
				serviceListener.onEncrptReponseSuccess(bookSSParser
						.parse(resultString));

			}

			@Override
			public void onResponseFailure(final VolleyError waccError) {
				serviceListener.onReponseFailed(waccError.toString());
			}
		});

	}

	@Override
	public void sendParametersForNewPassEncrption(RequestInput input) {
		helper.executePost(input, new ICommunicator() {

			@Override
			public void onResponseSuccess(final String resultString) {
				// The response carries the encrypted password, so it is not logged
				Log.i("=====Res====",
						"=====BookReservationInteractorImpl====");

				ChangePasswordParser bookSSParser = new ChangePasswordParser();

				// Parsing is the same as in the first encryption request, but the result is
				// reported through onEncrptNewReponseSuccess, which keeps the two encryption
				// results apart for the listener.
				serviceListener.onEncrptNewReponseSuccess(bookSSParser
						.parse(resultString));

			}

			@Override
			public void onResponseFailure(final VolleyError waccError) {
				serviceListener.onReponseFailed(waccError.toString());
			}
		});

	}

	@Override
	public void sendParametersForChangePassword(RequestInput input) {
		helper.executePost(input, new ICommunicator() {

			@Override
			public void onResponseSuccess(final String resultString) {
				Log.i("=====Res====",
						"=====BookReservationInteractorImpl====" + resultString);

				// The final change reply reuses ValidatePasswordParser and is reported through
				// onChangePasswordSuccess with a null error and a status of 0.
				ValidatePasswordParser bookSSParser = new ValidatePasswordParser();

				serviceListener.onChangePasswordSuccess(
						bookSSParser.parse(resultString), null, 0);

			}

			@Override
			public void onResponseFailure(final VolleyError waccError) {
				serviceListener.onReponseFailed(waccError.toString());
			}
		});

	}

}
