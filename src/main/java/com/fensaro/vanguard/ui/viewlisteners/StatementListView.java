/*
 * Callbacks for a statement list delivered in batches. Each method carries a Statement suffix, so
 * one class can implement this beside other views without signature clashes.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.StatementListInfo;

import java.util.ArrayList;

public interface StatementListView {
    public void onNetworkErrorStatement();
    public void onResponseFailedStatement();
    public void showErrorMessageStatement(String message);
    /**
     * Each batch comes with a boolean named mIsLastPage.
     */
    public void onSuccessStatement(ArrayList<StatementListInfo> lstStatementListInfo, boolean mIsLastPage);
}
