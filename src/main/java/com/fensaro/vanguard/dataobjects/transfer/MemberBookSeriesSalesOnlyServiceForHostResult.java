/*
 * Holds the outcome of one booking call as plain mutable state: an exception marker and error
 * message beside the booked schedule's identifiers, names, site, dates, attendance counts, clone
 * markers, host and nested Services, ScheduleSession and ScheduleMember objects. Every field
 * starts null or false and changes only through its setter, and no method checks, parses or
 * relates one field to another.
 */
package com.fensaro.vanguard.dataobjects.transfer;

public class MemberBookSeriesSalesOnlyServiceForHostResult {
	
	/**
	 * The exception marker is text rather than a boolean, so callers test it by comparing strings,
	 * and a null marker is distinct from any text a setter stores.
	 */
	private String isException;
	
	private String errorMessage;
	
	/**
	 * Both clone flags are independent booleans defaulting to false; nothing here keeps them
	 * consistent with each other or with scheduleCloneGuid.
	 */
	private boolean isContianClone;
	
	private boolean isCloned;


	

	/**
	 * Stays null until setHost is called, since the implicit constructor fills in nothing.
	 */
	private String host;
	

	private String scheduleId;

	public String getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(final String scheduleId) {
		this.scheduleId = scheduleId;
	}

	public String getScheduleGuid() {
		return scheduleGuid;
	}

	public void setScheduleGuid(final String scheduleGuid) {
		this.scheduleGuid = scheduleGuid;
	}

	public String getScheduleName() {
		return scheduleName;
	}

	public void setScheduleName(final String scheduleName) {
		this.scheduleName = scheduleName;
	}

	public String getScheduleDescription() {
		return scheduleDescription;
	}

	public void setScheduleDescription(final String scheduleDescription) {
		this.scheduleDescription = scheduleDescription;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(final String resourceName) {
		this.resourceName = resourceName;
	}

	public Services getServices() {
		return services;
	}

	/**
	 * Stores the passed object reference itself, so later changes made to that object elsewhere
	 * show through this result, and null is accepted.
	 */
	public void setServices(final Services services) {
		this.services = services;
	}

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(final String siteId) {
		this.siteId = siteId;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(final String siteName) {
		this.siteName = siteName;
	}

	public ScheduleSession getScheduleSession() {
		return scheduleSession;
	}

	public void setScheduleSession(final ScheduleSession scheduleSession) {
		this.scheduleSession = scheduleSession;
	}

	public ScheduleMember getScheduleMember() {
		return scheduleMember;
	}

	public void setScheduleMember(final ScheduleMember scheduleMember) {
		this.scheduleMember = scheduleMember;
	}

	/**
	 * Attendance limits and counts are kept as text, so comparing minimum with maximum or checking
	 * capacity needs the caller to parse them first, handling null or non-numeric values.
	 */
	public String getMinAttendance() {
		return minAttendance;
	}

	public void setMinAttendance(final String minAttendance) {
		this.minAttendance = minAttendance;
	}

	public String getMaxAttendance() {
		return maxAttendance;
	}

	public void setMaxAttendance(final String maxAttendance) {
		this.maxAttendance = maxAttendance;
	}

	public String getScheduleAttendance() {
		return scheduleAttendance;
	}

	public void setScheduleAttendance(final String scheduleAttendance) {
		this.scheduleAttendance = scheduleAttendance;
	}

	public String getScheduleStatus() {
		return scheduleStatus;
	}

	public void setScheduleStatus(final String scheduleStatus) {
		this.scheduleStatus = scheduleStatus;
	}

	public String getTotalMember() {
		return totalMember;
	}

	public void setTotalMember(final String totalMember) {
		this.totalMember = totalMember;
	}

	public String getModuleFor() {
		return moduleFor;
	}

	public void setModuleFor(final String moduleFor) {
		this.moduleFor = moduleFor;
	}

	public String getScheduleCloneGuid() {
		return scheduleCloneGuid;
	}

	public void setScheduleCloneGuid(final String scheduleCloneGuid) {
		this.scheduleCloneGuid = scheduleCloneGuid;
	}

	/**
	 * The date range ends are unformatted strings, and nothing here checks that the start comes
	 * before the end.
	 */
	public String getScheduleDateFrom() {
		return scheduleDateFrom;
	}

	public void setScheduleDateFrom(final String scheduleDateFrom) {
		this.scheduleDateFrom = scheduleDateFrom;
	}

	public String getScheduleDateTo() {
		return scheduleDateTo;
	}

	public void setScheduleDateTo(final String scheduleDateTo) {
		this.scheduleDateTo = scheduleDateTo;
	}

	public String getReservationType() {
		return reservationType;
	}

	public void setReservationType(final String reservationType) {
		this.reservationType = reservationType;
	}

	
	/**
	 * These fields are declared after their accessors; field order in a Java class does not affect
	 * the getters and setters above.
	 */
	private String scheduleGuid;

	
	private String scheduleName;

	
	private String scheduleDescription;

	
	private String resourceName;

	
	private Services services;

	
	private String siteId;

	
	private String siteName;

	
	private ScheduleSession scheduleSession;

	
	private ScheduleMember scheduleMember;

	
	private String minAttendance;

	
	private String maxAttendance;

	
	private String scheduleAttendance;

	
	private String scheduleStatus;

	
	private String totalMember;

	
	private String moduleFor;

	
	private String scheduleCloneGuid;

	
	private String scheduleDateFrom;

	
	private String scheduleDateTo;

	
	

	/** The reservation type. */
	private String reservationType;

	/**
	 * Gets the host.
	 *
	 * @return the host
	 */
	public String getHost() {
		return host;
	}

	/**
	 * Sets the host.
	 *
	 * @param host
	 *            the new host
	 */
	public void setHost(final String host) {
		this.host = host;
	}

	/**
	 * Checks if is checks if is contain clone.
	 *
	 * @return the isContianClone
	 */
	public boolean isContianClone() {
		// Accessor names follow the field spelling, so bean tools resolve this pair to the
		// property contianClone.
		return isContianClone;
	}

	/**
	 * Sets the checks if is contain clone.
	 *
	 * @param isContianClone
	 *            the isContianClone to set
	 */
	public void setContianClone(final boolean isContianClone) {
		this.isContianClone = isContianClone;
	}

	/**
	 * Checks if is cloned.
	 *
	 * @return the isCloned
	 */
	public boolean isCloned() {
		return isCloned;
	}

	/**
	 * Sets the cloned.
	 *
	 * @param isCloned
	 *            the isCloned to set
	 */
	public void setCloned(final boolean isCloned) {
		this.isCloned = isCloned;
	}

	/**
	 * Gets the checks if is exception.
	 *
	 * @return the isException
	 */
	public String getIsException() {
		// Uses the get prefix because the value is a String; the JavaBeans is prefix applies only
		// to boolean properties.
		return isException;
	}

	/**
	 * Sets the checks if is exception.
	 *
	 * @param isException
	 *            the isException to set
	 */
	public void setIsException(final String isException) {
		this.isException = isException;
	}

	/**
	 * Gets the error message.
	 *
	 * @return the errorMessage
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Sets the error message.
	 *
	 * @param errorMessage
	 *            the errorMessage to set
	 */
	public void setErrorMessage(final String errorMessage) {
		// The message is stored without regard to the exception marker, so a message may sit
		// beside any marker value, including null.
		this.errorMessage = errorMessage;
	}

}
