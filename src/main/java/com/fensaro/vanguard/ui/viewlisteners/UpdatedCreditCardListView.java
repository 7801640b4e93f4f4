package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.GetCardsOnFile;

import java.util.List;

/**
 * Callbacks for refreshing cards on file: a GetCardsOnFile list on success, plus network-error,
 * failure and error-message hooks.
 */
public interface UpdatedCreditCardListView {
    public void onUpdatedNetworkError();
    public void showErrorMessage(String errorMsg);
    public void onUpdatedCreditCardListSuccess(List<GetCardsOnFile> creditCardsOnFile);
    public void onUpdatedCreditCardListFail();
}
