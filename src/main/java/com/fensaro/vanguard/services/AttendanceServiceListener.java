/*
 * Callbacks for an attendance request: a list of AttendanceInfo on success, or a failure or
 * network error with an error code.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.AttendanceInfo;

import java.util.List;

public interface AttendanceServiceListener {
    void onReponseFailed(final String errorCode);

    void onGetAttendanceSuccess(List<AttendanceInfo> attendanceInfoList);

    void onNetworkError(String errCode);
}
