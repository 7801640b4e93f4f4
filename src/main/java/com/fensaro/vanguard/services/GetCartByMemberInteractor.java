package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

/**
 * The Interface GetCartByMemberInteractor.
 */
public interface GetCartByMemberInteractor {

	/**
	 * Adds the cart by member service listener.
	 *
	 * @param serviceListener
	 *            the service listener
	 */
	void addCartByMemberServiceListener(GetCartByMemberServiceListener serviceListener);

	/**
	 * Send get cart by member info interactor.
	 *
	 * @param input
	 *            the input
	 */
	void sendGetCartByMemberInfoInteractor(RequestInput input);
}
