/*
 * Contract for registering a transaction-list listener and sending the request whose parsed list
 * reaches that listener.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface TransactionInfoListInteractor {
	
	void sendGetTransactionInfoListInfoInteractor(RequestInput input);
	void requestTransactionInfoList(TransactionInfoListServiceListener serviceListener);
}
