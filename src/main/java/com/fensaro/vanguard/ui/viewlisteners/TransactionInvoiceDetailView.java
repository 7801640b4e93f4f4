/*
 * Invoice callbacks whose four signatures match TransactionInvoiceView exactly. A class
 * implementing both satisfies both with one set of methods.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.TransactionInvoice;

public interface TransactionInvoiceDetailView {
    public void onNetworkErrorTransactionInvoice();
    public void onFailedTransactionInvoice();
    public void showErrorMessageTransactionInvoice(String message);
    public void onGetTransactionInvoice(TransactionInvoice transactionInvoice);

}
