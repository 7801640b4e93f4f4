/*
 * Single shared holder for the schedule GUID, session GUID and member number of a cancel, so
 * values set in one place can be read elsewhere until they are overwritten.
 */
package com.fensaro.vanguard.data;

public final class CancelScheduleDataItems {

	private CancelScheduleDataItems() {

	}

	private static CancelScheduleDataItems instance;

	/**
	 * Creates the instance on first call without locking and returns that same object on every
	 * later call.
	 */
	public static CancelScheduleDataItems getInstance() {
		if (instance != null) {
			return instance;
		} else {
			instance = new CancelScheduleDataItems();
			return instance;
		}
	}

	private String scheduleGuid;
	private String sessionGuid;
	private String memNum;

	

	public String getScheduleGuid() {
		return scheduleGuid;
	}

	public void setScheduleGuid(String scheduleGuid) {
		this.scheduleGuid = scheduleGuid;
	}

	public String getSessionGuid() {
		return sessionGuid;
	}

	public void setSessionGuid(String sessionGuid) {
		this.sessionGuid = sessionGuid;
	}

	public String getMemNum() {
		return memNum;
	}

	public void setMemNum(String memNum) {
		this.memNum = memNum;
	}
	

}
