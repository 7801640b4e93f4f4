/*
 * Holds one attendance or check-in record: the member name, site and location names, check-in date
 * as text, a swiped flag and error text. It is a plain holder with no logic.
 */
package com.fensaro.vanguard.dataobjects.transfer;

public class AttendanceInfo {
	private String memName;
	private String siteName;
	private String checkInDate;
	/**
	 * The boolean getter and setter for this field are isSwiped and setSwiped. It is false until
	 * it is set.
	 */
	private boolean isSwiped;
	private String errorMessage;
	private String locationName;

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getCheckInDate() {
		return checkInDate;
	}

	public void setCheckInDate(String checkInDate) {
		this.checkInDate = checkInDate;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public boolean isSwiped() {
		return isSwiped;
	}

	public void setSwiped(boolean isSwiped) {
		this.isSwiped = isSwiped;
	}

	public String getMemName() {
		return memName;
	}

	public void setMemName(String memName) {
		this.memName = memName;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

}
