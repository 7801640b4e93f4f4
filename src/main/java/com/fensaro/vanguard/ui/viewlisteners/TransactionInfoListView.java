/*
 * Callbacks for a transaction list. Every method is suffixed TransactionInfo, so one class can
 * also implement other view interfaces without clashing method names.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.TransactionInfo;

import java.util.List;

public interface TransactionInfoListView {
    public void onNetworkErrorTransactionInfo();
    public void onResponseFailedTransactionInfo();
    public void showErrorMessageTransactionInfo(String message);
    public void onGetTransactionList(List<TransactionInfo> transactionlist);

}
