/*
 * Declares the call that starts a member balance information request.
 */
package com.fensaro.vanguard.presenter;

public interface GetMemberBalanceInfoPresenter {
    void getMemberBalanceInfo();
}
