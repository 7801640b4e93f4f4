/*
 * Posts an EmailArInvoice request, parses the reply with EmailArInvoiceParser and reports it to
 * the registered ServiceListener with a null error and a status of 0. On failure the listener
 * receives null rather than any error text.
 */
package com.fensaro.vanguard.services;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.EmailArInvoiceParser;

public class EmailArInvoiceInteractorImpl implements ServiceInteractor {

	private ServiceListener serviceListener;
	private final ICommunicationHelper helper;

	public EmailArInvoiceInteractorImpl(final ICommunicationHelper helper) {
		super();
		this.helper = helper;
	}

	@Override
	public void addServiceListener(final ServiceListener serviceListener) {
		this.serviceListener = serviceListener;

	}

	@Override
	public void sendParameters(final RequestInput input) {

		helper.executePost(input, new ICommunicator() {

			@Override
			public void onResponseSuccess(final String resultString) {

				EmailArInvoiceParser emailArInvoiceParser = new EmailArInvoiceParser();

				serviceListener.onResponseRecieved(
						emailArInvoiceParser.parse(resultString), null, 0);

			}

			@Override
			public void onResponseFailure(final VolleyError waccError) {
				// The VolleyError is dropped here, so listeners must accept a null errorCode.
				serviceListener.onReponseFailed(null);
			}
		});

	}

}
