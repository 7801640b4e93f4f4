/*
 * Callback contract that delivers a GetMemberCardOnFileInfo on success, or reports a network error
 * that carries no message.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.GetMemberCardOnFileInfo;

public interface GetMemberCardOnFileInfoView {
    void onMemberCardOnFileInfoSuccess(GetMemberCardOnFileInfo getMemberCardOnFileInfo);
    void onNetworkError();
}
