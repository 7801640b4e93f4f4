/*
 * Receives the updated list of cards on file, a failure signal with no detail, or a network-error
 * signal.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.GetCardsOnFile;

import java.util.List;

public interface UpdatedCreditCardListServiceListener {
	void updatedCreditCardList(List<GetCardsOnFile> listResult);
	void onReponseFailUpdatedCreditCard();
	public void onNetworkError();
}
