package com.fensaro.vanguard.presenter;

/**
 * Requests the schedule for a site and a schedule id.
 */
public interface GetSchedulePresenter {
    void getSchedule(String siteId, String scheduleId);
}
