package com.fensaro.vanguard.presenter;

/**
 * Declares the call that requests one invoice by its numeric transaction id.
 */
public interface TransactionInvoicePresenter {
	void getTransactionInvoice(int transactionId);
}
