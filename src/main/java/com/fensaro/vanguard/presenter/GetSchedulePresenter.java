package com.fensaro.vanguard.presenter;

/**
 * Requests a schedule by its guid for a member.
 */
public interface GetSchedulePresenter {
    void getSchedule(String scheduleGuid, String memId);
}
