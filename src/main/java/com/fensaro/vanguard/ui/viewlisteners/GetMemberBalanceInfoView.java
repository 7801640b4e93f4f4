/*
 * Callback contract in which getMemberBalanceInfo receives a GetMemberBalanceInfo rather than
 * returning one. Errors arrive as text or as network errors.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.GetMemberBalanceInfo;

public interface GetMemberBalanceInfoView {
    void onNetworkError();
    void showBIErrorMessage(String errorMsg);
    void getMemberBalanceInfo(GetMemberBalanceInfo getMemberBalanceInfo);
}
