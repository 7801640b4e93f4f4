/*
 * Declares the call that requests invoice details for a transaction and its sales origin.
 */
package com.fensaro.vanguard.presenter;

public interface TransactionInvoiceDetailsPresenter {
	void getTransactionInvoiceDetail(String transactionId, String salesOrigin);
}
