/*
 * Callback contract that delivers a GetSchedule on success, and otherwise an error text or a
 * network error.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.GetSchedule;

public interface GetScheduleViewListener {
    void showErrorMessageGetSchedule(String errorMsg);
    void onNetworkErrorGetSchedule();
    void onGetScheduleSuccess(GetSchedule getSchedule);
}
