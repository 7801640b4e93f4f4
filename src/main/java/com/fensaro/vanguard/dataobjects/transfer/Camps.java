package com.fensaro.vanguard.dataobjects.transfer;

/**
 * One camp enrollment (a CampEnrollmentInfo element) in the member's reservation search. The
 * session begin and end dates are kept as received in startTime and endTime; the screen sets
 * sectionHeaderDate for the day header it files the row under.
 */
public class Camps {
	/**
	 * CampAccountID
	 */
	private String camperId;
	/**
	 * CamperName
	 */
	private String camperName;
	/**
	 * CampSessionName
	 */
	private String campSessionName;
	/**
	 * CampSessionBeginDate
	 */
	private String startTime;
	/**
	 * CampSessionEndDate
	 */
	private String endTime;
	/**
	 * SiteName
	 */
	private String siteName;
	/**
	 * Day header text, set by the screen
	 */
	private String sectionHeaderDate;

	/**
	 * From CampAccountID.
	 */
	public String getCamperId() {
		return camperId;
	}

	public void setCamperId(String camperId) {
		this.camperId = camperId;
	}

	public String getCamperName() {
		return camperName;
	}

	public void setCamperName(String camperName) {
		this.camperName = camperName;
	}

	public String getCampSessionName() {
		return campSessionName;
	}

	public void setCampSessionName(String campSessionName) {
		this.campSessionName = campSessionName;
	}

	/**
	 * Kept as received, with no parsing. Callers format it.
	 */
	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	/**
	 * Null until the screen files the row under a day header.
	 */
	public String getSectionHeaderDate() {
		return sectionHeaderDate;
	}

	public void setSectionHeaderDate(String sectionHeaderDate) {
		this.sectionHeaderDate = sectionHeaderDate;
	}
}
