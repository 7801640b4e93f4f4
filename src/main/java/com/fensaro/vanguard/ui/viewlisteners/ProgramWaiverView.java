/*
 * Callbacks for fetching waiver text. getWaiverText receives it wrapped in a ProgramWaiver object,
 * unlike WaiverView's plain String.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.ProgramWaiver;

public interface ProgramWaiverView {
    public void onNetworkError();
    public void showWaiverErrorMessage(String message);
    public void getWaiverText(ProgramWaiver waiverText);
}
