/*
 * Posts a request through the injected helper and delivers the GetCardsOnFileParser list to a
 * dedicated card-list listener. A failure calls onReponseFailUpdatedCreditCard, which carries no
 * error detail. The listener field is read only when a callback fires, so addServiceListener must
 * run before the response arrives.
 */
package com.fensaro.vanguard.services;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.GetCardsOnFileParser;

public class UpdatedCreditCardListInteractorImpl implements UpdatedCreditCardListInteractor {

	private UpdatedCreditCardListServiceListener serviceListener;
	private final ICommunicationHelper helper;
	
	public UpdatedCreditCardListInteractorImpl(ICommunicationHelper helper) {
		this.helper = helper;
	}
	@Override
	public void addServiceListener(UpdatedCreditCardListServiceListener serviceListener) {
		this.serviceListener = serviceListener;
	}

	@Override
	public void updatedCreditCardListInteractor(RequestInput input) {
		helper.executePost(input, new ICommunicator() {			
			@Override
			public void onResponseSuccess(String response) {
				serviceListener.updatedCreditCardList(new GetCardsOnFileParser().parse(response));
			}
			
			@Override
			public void onResponseFailure(VolleyError error) {
				serviceListener.onReponseFailUpdatedCreditCard();
			}
		});
	}

}
