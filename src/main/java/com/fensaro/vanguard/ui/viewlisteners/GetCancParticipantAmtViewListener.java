/*
 * Callback contract that delivers a GetCancelParticipantAmount on success, or reports error text
 * or a network error. It declares no failed-response method.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.GetCancelParticipantAmount;

public interface GetCancParticipantAmtViewListener {
    void onNetworkErrorGetCancParticipantAmt();
    void showErrorMessageGetCancParticipantAmt(String errorMsg);
    void onGetCancParticipantAmt(GetCancelParticipantAmount getCancelParticipantAmount);
}
