/*
 * Callback contract that delivers a list of GetCardsOnFile on success, or reports a network error
 * with no message.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.GetCardsOnFile;

import java.util.List;

public interface GetCardsOnFileView {
    void onNetworkError();

    void onCreditCardInfoSuccess(List<GetCardsOnFile> getCardsOnFileList);
}
