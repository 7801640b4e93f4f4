/*
 * Callbacks for related accounts: a list of accounts, one account's member info, and member images
 * carried as SeriesSales objects. Failure and error-message hooks exist, but there is no
 * network-error callback.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.RelatedAccounts;
import com.fensaro.vanguard.dataobjects.transfer.SeriesSales;

import java.util.List;

public interface RelatedAccountsView {
    public void onGetRelatedAccounts(List<RelatedAccounts> relatedAccounts);
    public void onGetMemberInfo(RelatedAccounts memberInfo);
    public void onGetMemberImage(List<SeriesSales> memberImages);
    public void onResponseFailed();
    public void showErrorMessage(String message);
}
