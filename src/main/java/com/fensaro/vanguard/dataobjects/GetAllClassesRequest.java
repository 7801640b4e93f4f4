package com.fensaro.vanguard.dataobjects;

/**
 * What a class timetable or reservation request is asked for: the date range, the site, the
 * member, and the search filters. The presenters copy these values into the placeholders of the
 * SOAP templates; a null filter there stands for "all".
 */
public class GetAllClassesRequest {

	/** First day asked for (##STARTDATE##). */
	private String startTime;

	/** Last day asked for (##ENDDATE##). */
	private String endTime;

	/** Site the classes are listed for (##SITEID##). */
	private String siteId;

	/** The user's current site, "0" when there is none (##CURRENTUSERSITEID##). */
	private String currentUserSiteID;

	/** Member number, for the member's own reservations. */
	private String memberNumber;

	/** The searched day as the search screen gave it. */
	private String dateInYr;

	/** Category filter; null or "All Categories" means all. */
	private String categoryId;

	/** Class (service) filter; null or "All Classes" means all. */
	private String classesId;

	/** Time-of-day filter. */
	private String time;

	/** Instructor filter; null or "All Instructor" means all. */
	private String instructorId;

	/**
	 * Plain holder. Values go into the template text as given, with no checks or conversion here.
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

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String getCurrentUserSiteID() {
		return currentUserSiteID;
	}

	public void setCurrentUserSiteID(String currentUserSiteID) {
		this.currentUserSiteID = currentUserSiteID;
	}

	public String getMemberNumber() {
		return memberNumber;
	}

	public void setMemberNumber(String memberNumber) {
		this.memberNumber = memberNumber;
	}

	public void setDateInYr(String dateInYr) {
		this.dateInYr = dateInYr;
	}

	public String getCategoryId() {
		return categoryId;
	}

	/**
	 * Stored as given. "All Categories" counts as no filter only when spelled exactly like that.
	 */
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getClassesId() {
		return classesId;
	}

	/**
	 * "All Classes" counts as no filter only when spelled exactly like that.
	 */
	public void setClassesId(String classesId) {
		this.classesId = classesId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getInstructorId() {
		return instructorId;
	}

	/**
	 * The no-filter text is "All Instructor", singular, and must match exactly.
	 */
	public void setInstructorId(String instructorId) {
		this.instructorId = instructorId;
	}

}
