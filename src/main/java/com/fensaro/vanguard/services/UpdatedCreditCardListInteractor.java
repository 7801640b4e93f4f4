/*
 * Contract for registering a card-list listener and sending the request whose parsed list reaches
 * that listener.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface UpdatedCreditCardListInteractor {

	void updatedCreditCardListInteractor(RequestInput input);
	void addServiceListener(UpdatedCreditCardListServiceListener serviceListener);
}
