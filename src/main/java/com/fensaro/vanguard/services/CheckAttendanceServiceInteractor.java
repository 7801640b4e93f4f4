/*
 * Contract for posting an attendance request and registering the listener that receives its
 * outcome.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface CheckAttendanceServiceInteractor {

	void addServiceListener(AttendanceServiceListener serviceListener);

	void sendAttendance(RequestInput GET_MEMBER_LIST, String club);

}
