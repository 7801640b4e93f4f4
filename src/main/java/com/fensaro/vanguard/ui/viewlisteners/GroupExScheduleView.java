/*
 * Callback contract that delivers a GroupExScheduleResponse on success, with separate error-text,
 * failure and network-error methods, all named for GroupExSchedule.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.GroupExScheduleResponse;

public interface GroupExScheduleView {
    void showGroupExScheduleErrorMessage(String errorMsg);
    void onGroupExScheduleNetworkError();
    void onGroupExScheduleSuccess(GroupExScheduleResponse groupExSchedule);
    void onGroupExScheduleFail();
}
