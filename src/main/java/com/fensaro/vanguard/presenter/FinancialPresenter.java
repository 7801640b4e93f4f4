/*
 * Contract for loading and saving billing info and for fetching statement info.
 */
package com.fensaro.vanguard.presenter;

import com.fensaro.vanguard.dataobjects.transfer.BillingInfo;

public interface FinancialPresenter {
    void saveMemberInfo(BillingInfo editMemberInfo);


    void getMemberInfo();

    void getStatementInfo();
}
