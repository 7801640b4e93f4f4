/*
 * Holds one schedule as a bean that the reply parser fills through setters, with the member rows
 * kept as a list of SchedulerDetailMemberInfo. Getters exist only for the schedule, service and
 * session guids and for the member list; the other fields, dates and counts included, are stored
 * as text without parsing. The error state sits in isException and errorMsg, which are set from
 * the reply and are not derived from the other fields.
 */
package com.fensaro.vanguard.dataobjects.transfer;

import java.util.List;

/**
 * One booked schedule (GetSchedule reply) with its members. The cancel flow takes the schedule,
 * session and service guids and the first member's number from it.
 */
public class GetSchedule {
	/**
	 * SiteId
	 */
	private String siteId;
	/**
	 * ModuleFor
	 */
	private String moduleFor;
	/**
	 * ScheduleId
	 */
	private String scheduleId;
	/**
	 * ScheduleGuid
	 */
	private String scheduleGuid;
	/**
	 * SiteName
	 */
	private String siteName;
	/**
	 * ResourceName
	 */
	private String resourceName;
	/**
	 * ResourceId
	 */
	private String resourceId;
	/**
	 * ScheduleStatus
	 */
	private String scheduleStatus;
	/**
	 * ResourceGuid
	 */
	private String resourceGuid;
	/**
	 * ServiceGuid
	 */
	private String serviceGuid;
	/**
	 * Host
	 */
	private String host;
	/**
	 * SessionGuid
	 */
	private String sessionGuid;
	/**
	 * ScheduleDateFrom
	 */
	private String scheduleDateFrom;
	/**
	 * ScheduleDateTo
	 */
	private String scheduleDateTo;
	/**
	 * MinAttendance
	 */
	private String minAttendance;
	/**
	 * MaxAttendance
	 */
	private String maxAttendance;
	/**
	 * ScheduleAttendance
	 */
	private String scheduleAttendance;
	/**
	 * ServiceName
	 */
	private String serviceName;
	/**
	 * ScheduleMembers
	 */
	private List<SchedulerDetailMemberInfo> scheduleMembers;
	/**
	 * IsException, or set by an Exception element
	 */
	private boolean isException;
	/**
	 * Exception Message
	 */
	private String errorMsg;

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public void setModuleFor(String moduleFor) {
		this.moduleFor = moduleFor;
	}

	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}

	/**
	 * Returns the text as set, or null if no ScheduleGuid was read.
	 */
	public String getScheduleGuid() {
		return scheduleGuid;
	}

	public void setScheduleGuid(String scheduleGuid) {
		this.scheduleGuid = scheduleGuid;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public void setScheduleStatus(String scheduleStatus) {
		this.scheduleStatus = scheduleStatus;
	}

	public void setResourceGuid(String resourceGuid) {
		this.resourceGuid = resourceGuid;
	}

	public String getServiceGuid() {
		return serviceGuid;
	}

	public void setServiceGuid(String serviceGuid) {
		this.serviceGuid = serviceGuid;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getSessionGuid() {
		return sessionGuid;
	}

	public void setSessionGuid(String sessionGuid) {
		this.sessionGuid = sessionGuid;
	}

	/**
	 * Date text is kept as received, and nothing here parses it or checks that the from time comes
	 * before the to time.
	 */
	public void setScheduleDateFrom(String scheduleDateFrom) {
		this.scheduleDateFrom = scheduleDateFrom;
	}

	public void setScheduleDateTo(String scheduleDateTo) {
		this.scheduleDateTo = scheduleDateTo;
	}

	/**
	 * Attendance counts are text, e.g. "10"; nothing checks that min does not exceed max or that
	 * the attendance lies between them.
	 */
	public void setMinAttendance(String minAttendance) {
		this.minAttendance = minAttendance;
	}

	public void setMaxAttendance(String maxAttendance) {
		this.maxAttendance = maxAttendance;
	}

	public void setScheduleAttendance(String scheduleAttendance) {
		this.scheduleAttendance = scheduleAttendance;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	/**
	 * Returns the same list object that was set, so changes made through it change this schedule.
	 * It is null until setScheduleMembers runs, so a caller that takes the first member must check
	 * for null and for an empty list.
	 */
	public List<SchedulerDetailMemberInfo> getScheduleMembers() {
		return scheduleMembers;
	}

	public void setScheduleMembers(List<SchedulerDetailMemberInfo> scheduleMembers) {
		this.scheduleMembers = scheduleMembers;
	}

	/**
	 * The flag and errorMsg are set separately, so it can be true while the message is still null.
	 */
	public void setIsException(boolean isException) {
		this.isException = isException;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}
