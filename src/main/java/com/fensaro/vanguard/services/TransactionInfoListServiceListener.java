/*
 * Receives either the parsed transaction list or a failure signal that carries no error detail.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.TransactionInfo;

import java.util.List;

public interface TransactionInfoListServiceListener {
	
	void onSuccessTransactionInfoList(List<TransactionInfo> listResult);
	void onReponseFailedService();
}
