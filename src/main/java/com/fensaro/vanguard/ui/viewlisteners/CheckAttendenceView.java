/*
 * Callback contract that delivers a list of AttendanceInfo on success, and otherwise an error
 * text, a failed response or a network error.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.AttendanceInfo;

import java.util.List;

public interface CheckAttendenceView {
    void showErrorMessage(String errorMsg);
    void onNetworkError();
    void onResponseFailed();
    void onGetAttendence(List<AttendanceInfo> attendanceInfoList);
}
