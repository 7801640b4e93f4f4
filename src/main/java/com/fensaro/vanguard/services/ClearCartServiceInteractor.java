/*
 * Contract for sending a clear-cart request and registering the listener for its result.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface ClearCartServiceInteractor {

	void addServiceListener(ClearCartServiceListener serviceListener);

	void sendClearToCartRequest(RequestInput GET_MEMBER_LIST);

}
