/*
 * Sends three financial requests through one helper and routes each reply to a different callback
 * on a single EditFinancialServiceListener. The load and save requests both parse with
 * BillingInfoParser and differ only in the callback they report to, while the statement request
 * parses with StatementInfoParser. Every failure goes to onReponseFailed with the VolleyError
 * text. The listener must be set before a reply arrives.
 */
package com.fensaro.vanguard.services;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.BillingInfoParser;
import com.fensaro.vanguard.parser.StatementInfoParser;

public class EditFinancialInteractorImpl implements EditFinancialServiceInteractor {

	private EditFinancialServiceListener serviceListener;
	private final ICommunicationHelper helper;

	public EditFinancialInteractorImpl(final ICommunicationHelper helper) {
		super();
		this.helper = helper;
	}

	@Override
	public void addServiceListener(final EditFinancialServiceListener serviceListener) {
		this.serviceListener = serviceListener;

	}

	@Override
	public void sendParameters(final RequestInput input) {

		helper.executePost(input, new ICommunicator() {

			@Override
			public void onResponseSuccess(final String resultString) {

				BillingInfoParser editSSParser = new BillingInfoParser();

				// Success always passes a null ErrorMessage and a status of 0.
				serviceListener.onResponseRecieved(editSSParser.parse(resultString),
						null, 0);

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

				BillingInfoParser editSSParser = new BillingInfoParser();

				// The save reply is parsed exactly like the load reply, and only
				// onSaveMemberResponseRecieved tells the listener that it came from a save.
				serviceListener.onSaveMemberResponseRecieved(
						editSSParser.parse(resultString), null, 0);

			}

			@Override
			public void onResponseFailure(final VolleyError waccError) {
				serviceListener.onReponseFailed(waccError.toString());
			}
		});

	}
	
	@Override
	public void sendParametersForStatement(RequestInput input) {

		helper.executePost(input, new ICommunicator() {

			@Override
			public void onResponseSuccess(final String resultString) {

				StatementInfoParser editSSParser = new StatementInfoParser();

				// The listener declares a StatementInfo parameter, so StatementInfoParser.parse
				// must return that type for this call to compile.
				serviceListener.onStatementResponseRecieved(
						editSSParser.parse(resultString), null, 0);

			}

			@Override
			public void onResponseFailure(final VolleyError waccError) {
				serviceListener.onReponseFailed(waccError.toString());
			}
		});

	}

}
