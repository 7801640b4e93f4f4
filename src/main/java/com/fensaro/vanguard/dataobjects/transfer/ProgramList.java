/*
 * Describes one program offering: names, codes, fees, schedule and site identifiers, dates and
 * times, age limits, instructor and enrollment counts, plus an error message. Most values,
 * including fees, ages, meeting count, member limit and the cancelled marker, are kept as Strings.
 * The wait-list and availability counts are ints, and enrollment permission is a boolean. Nothing
 * here derives one field from another, so a count such as memberAvailable stays whatever its
 * setter last stored.
 */
package com.fensaro.vanguard.dataobjects.transfer;

public class ProgramList {

	/**
	 * Several fields are declared on each line; each String here starts null until its setter
	 * runs.
	 */
	private String programName, programDetail,daysOfWeeks, resource;
	/**
	 * The fees are text, so comparing or adding memberFee and nonMemberFee needs parsing first.
	 */
	private String programCode, memberFee, nonMemberFee, serviceGuid, scheduleGuid, siteId; 
	/**
	 * ageMax, ageMin and memberMax are strings, so a numeric check such as an age against ageMin
	 * must parse them first; compared as text, "10" sorts before "9".
	 */
	private String programStartDate,programEndDate,times, ageMax, ageMin,instructor,memberMax,participant;
	/**
	 * isCancelled is a String rather than a boolean, so tests must compare its text and handle
	 * null. programEnd is a separate field from programEndDate on the line above.
	 */
	private String numberOfMeetings, isCancelled, bioUrl, duration, timeStart, sectionHeaderDate, programEnd;
	/**
	 * errorMessage is independent of the other fields, so setting it does not clear any program
	 * data already stored.
	 */
	private String errorMessage, siteName;
	/**
	 * Starts false, so enrollment reads as not allowed until it is set; its accessors
	 * isEnrollmentAllow and setEnrollmentAllow form the JavaBeans property enrollmentAllow.
	 */
	private boolean isEnrollmentAllow;
	
	/**
	 * The three int counts start at 0 and are never null. An unset count cannot be told apart from
	 * a real zero, so a memberAvailable of 0 may mean either no places or no data.
	 */
	private int memberWaitMax;
	private int memberWaiting;
	private int memberAvailable;

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getProgramDetail() {
		return programDetail;
	}

	public void setProgramDetail(String programDetail) {
		this.programDetail = programDetail;
	}

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public String getScheduleGuid() {
		return scheduleGuid;
	}

	public void setScheduleGuid(String scheduleGuid) {
		this.scheduleGuid = scheduleGuid;
	}

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String getServiceGuid() {
		return serviceGuid;
	}

	public void setServiceGuid(String serviceGuid) {
		this.serviceGuid = serviceGuid;
	}

	public String getDaysOfWeeks() {
		return daysOfWeeks;
	}

	public void setDaysOfWeeks(String daysOfWeeks) {
		this.daysOfWeeks = daysOfWeeks;
	}

	public String getMemberFee() {
		return memberFee;
	}

	public void setMemberFee(String memberFee) {
		this.memberFee = memberFee;
	}

	public String getNonMemberFee() {
		return nonMemberFee;
	}

	public void setNonMemberFee(String nonMemberFee) {
		this.nonMemberFee = nonMemberFee;
	}

	public String getProgramStartDate() {
		return programStartDate;
	}

	public void setProgramStartDate(String programStartDate) {
		this.programStartDate = programStartDate;
	}

	public String getProgramEndDate() {
		return programEndDate;
	}

	public void setProgramEndDate(String programEndDate) {
		this.programEndDate = programEndDate;
	}

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public String getAgeMax() {
		return ageMax;
	}

	public void setAgeMax(String ageMax) {
		this.ageMax = ageMax;
	}

	public String getAgeMin() {
		return ageMin;
	}

	public void setAgeMin(String ageMin) {
		this.ageMin = ageMin;
	}

	public String getInstructor() {
		return instructor;
	}

	public void setInstructor(String instructor) {
		this.instructor = instructor;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public String getMemberMax() {
		return memberMax;
	}

	public void setMemberMax(String memberMax) {
		this.memberMax = memberMax;
	}

	public String getNumberOfMeetings() {
		return numberOfMeetings;
	}

	public void setNumberOfMeetings(String numberOfMeetings) {
		this.numberOfMeetings = numberOfMeetings;
	}

	public String getIsCancelled() {
		return isCancelled;
	}

	public void setIsCancelled(String isCancelled) {
		this.isCancelled = isCancelled;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getBioUrl() {
		return bioUrl;
	}

	public void setBioUrl(String bioUrl) {
		this.bioUrl = bioUrl;
	}

	public String getParticipant() {
		return participant;
	}

	public void setParticipant(String participant) {
		this.participant = participant;
	}

	public String getSectionHeaderDate() {
		return sectionHeaderDate;
	}

	public void setSectionHeaderDate(String sectionHeaderDate) {
		this.sectionHeaderDate = sectionHeaderDate;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getTimeStart() {
		return timeStart;
	}

	public void setTimeStart(String timeStart) {
		this.timeStart = timeStart;
	}

	public String getProgramEnd() {
		return programEnd;
	}

	public void setProgramEnd(String programEnd) {
		this.programEnd = programEnd;
	}

	/**
	 * Returns the stored count directly; it is not computed from memberMax, memberWaiting or
	 * memberWaitMax.
	 */
	public int getMemberAvailable() {
		return memberAvailable;
	}

	public void setMemberAvailable(int memberAvailable) {
		this.memberAvailable = memberAvailable;
	}

	public int getMemberWaitMax() {
		return memberWaitMax;
	}

	public void setMemberWaitMax(int memberWaitMax) {
		this.memberWaitMax = memberWaitMax;
	}

	public int getMemberWaiting() {
		return memberWaiting;
	}

	public void setMemberWaiting(int memberWaiting) {
		this.memberWaiting = memberWaiting;
	}

	public boolean isEnrollmentAllow() {
		return isEnrollmentAllow;
	}

	public void setEnrollmentAllow(boolean isEnrollmentAllow) {
		this.isEnrollmentAllow = isEnrollmentAllow;
	}

}
