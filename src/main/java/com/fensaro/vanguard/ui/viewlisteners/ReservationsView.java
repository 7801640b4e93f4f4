/*
 * Callbacks for a reservations request: a MemberScheduleInfo list on success, otherwise a network
 * error, failure or error message.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.MemberScheduleInfo;

import java.util.List;

public interface ReservationsView {
    public void onNetworkError();
    public void showErrorMessage(String message);
    public void onResponseFailed();
    public void onSuccess(List<MemberScheduleInfo> memberInfo);
}
