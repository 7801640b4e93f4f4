package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.GetCartByMemberParser;

/**
 * The Class GetCartByMemberInteractorImpl.
 */
public class GetCartByMemberInteractorImpl implements GetCartByMemberInteractor {

	/**
	 * The helper.
	 */
	private final ICommunicationHelper helper;

	/**
	 * The service listener.
	 */
	private GetCartByMemberServiceListener serviceListener;

	/**
	 * Instantiates a new gets the cart by member interactor impl.
	 *
	 * @param helper
	 *            the helper
	 */
	public GetCartByMemberInteractorImpl(final ICommunicationHelper helper) {
		this.helper = helper;
	}

	/**
	 * Adds the cart by member service listener.
	 *
	 * @param serviceListener
	 *            the service listener
	 */
	@Override
	public void addCartByMemberServiceListener(final GetCartByMemberServiceListener serviceListener) {
		this.serviceListener = serviceListener;
	}




	/**
	 * Send get cart by member info interactor.
	 *
	 * @param input the input
	 */
	@Override
	public void sendGetCartByMemberInfoInteractor(final RequestInput input) {

		// serviceListener must be added first, since both callbacks use it without a null check.
		helper.executePost(input, new ICommunicator() {

			@Override
			public void onResponseSuccess(final String response) {

				Log.i("CLASSES_MODULE", "CART BY MEM INTERACTOR " + response);
				// The listener receives a single GetCartByMemberResponse rather than a list.
				serviceListener.allCartByMemberInfoService(new GetCartByMemberParser().parse(response));
			}

			@Override
			public void onResponseFailure(final VolleyError error) {
				// The error is only logged here; the listener's failure callback takes no
				// arguments.
				Log.i("CLASSES_MODULE", "CART BY MEM INTERACTOR " + error);
				serviceListener.onReponseFailedService();
			}
		});

	}
}
