/*
 * Declares the call that requests transactions between two dates, with an optional submember flag.
 */
package com.fensaro.vanguard.presenter;

public interface TransactionInfoListPresenter {
    void getTransactionInfoList(String startDate, String endDate, boolean isSubmembersFlag);
}
