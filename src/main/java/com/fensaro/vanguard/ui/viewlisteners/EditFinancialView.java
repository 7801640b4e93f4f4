/*
 * Callback contract with separate success methods for a BillingInfo, a StatementInfo and a
 * completed save. They share one error-text callback and one network-error callback.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.BillingInfo;
import com.fensaro.vanguard.dataobjects.transfer.StatementInfo;

public interface EditFinancialView {
    void showErrorMessageBookReservation(String errorMsg);
    void onEditMemberSuccess(BillingInfo billingInfo);
    void onStatementSuccess(StatementInfo statementInfo);
    void onSaveMemberSuccess();
    void onNetworkErrorBookReservation();
}
