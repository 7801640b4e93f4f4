/*
 * Contract for sending a GroupExSchedule request and registering the
 * GroupExScheduleServiceListener that receives its outcome.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface GroupExScheduleInteractor {
	
	void requestGroupExScheduleInteractor(RequestInput requestInput);

	void addGroupExScheduleInteractorServiceListener(GroupExScheduleServiceListener serviceListener);

}
