/*
 * Invoice callbacks: a TransactionInvoice on success, or network error, failure or message. The
 * signatures match TransactionInvoiceDetailView.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.TransactionInvoice;

public interface TransactionInvoiceView {
    public void onNetworkErrorTransactionInvoice();
    public void onFailedTransactionInvoice();
    public void showErrorMessageTransactionInvoice(String message);
    public void onGetTransactionInvoice(TransactionInvoice transactionInvoice);

}
