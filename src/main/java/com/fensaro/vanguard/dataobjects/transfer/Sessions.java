package com.fensaro.vanguard.dataobjects.transfer;

/**
 * The session of a reservation entry (a ScheduleSessionInfo element, or the dates and times of a
 * program). Times are kept as the raw text received; the reservation list may rewrite startTime
 * and programendTime of a program in place.
 */
public class Sessions {
	/**
	 * SessionId
	 */
	private String sessionId;
	/**
	 * SessionGuid
	 */
	private String sessionGuid;
	/**
	 * ServiceId
	 */
	private String serviceId;
	/**
	 * ServiceName
	 */
	private String serviceName;
	/**
	 * StartTime (classes), or StartDate (programs).
	 */
	private String startTime;
	/**
	 * EndTime (classes), or EndDate (programs).
	 */
	private String endTime;
	/**
	 * TimeStart of a program: its start as minutes into the day.
	 */
	private String timeStart;
	/**
	 * TimeDuration of a program, in minutes.
	 */
	private String duration;
	/**
	 * End of a program session, worked out by the reservation list from timeStart and duration.
	 */
	private String programendTime;
	/**
	 * Providers
	 */
	private Providers provider;
	/**
	 * Resources
	 */
	private Resources resources;

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setSessionGuid(String sessionGuid) {
		this.sessionGuid = sessionGuid;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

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

	/**
	 * Minutes into the day as text, e.g. "540" is 9:00. Parse it before doing any arithmetic.
	 */
	public String getTimeStart() {
		return timeStart;
	}

	public void setTimeStart(String timeStart) {
		this.timeStart = timeStart;
	}

	public String getDuration() {
		return duration;
	}

	/**
	 * Minutes as text. With timeStart "540" and duration "90" the session ends 630 minutes into
	 * the day, 10:30. That end is what programendTime is worked out from.
	 */
	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getProgramendTime() {
		return programendTime;
	}

	/**
	 * For classes the end is already in endTime; this field serves programs.
	 */
	public void setProgramendTime(String programendTime) {
		this.programendTime = programendTime;
	}

	public Providers getProvider() {
		return provider;
	}

	public void setProvider(Providers provider) {
		this.provider = provider;
	}

	public Resources getResources() {
		return resources;
	}

	public void setResources(Resources resources) {
		this.resources = resources;
	}

}
