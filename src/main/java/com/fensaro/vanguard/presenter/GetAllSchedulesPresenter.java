/*
 * Request for available schedules, fetched page by page from a GetAllScheduleRequest.
 */
package com.fensaro.vanguard.presenter;

import com.fensaro.vanguard.dataobjects.GetAllScheduleRequest;

public interface GetAllSchedulesPresenter {
    void getAllSchedulesApi(GetAllScheduleRequest getAllScheduleRequest);

}
