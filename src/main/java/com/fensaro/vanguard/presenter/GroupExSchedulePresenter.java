package com.fensaro.vanguard.presenter;

/**
 * GroupExSchedulePresenter.java is an interface to PresenterImpl and
 * Activities.
 * 
 */
public interface GroupExSchedulePresenter {

	/**
	 * Asks for the group exercise schedule with this ID.
	 */
	public void getGroupExSchedule(String scheduleId);

}
