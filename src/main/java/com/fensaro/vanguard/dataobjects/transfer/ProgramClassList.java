package com.fensaro.vanguard.dataobjects.transfer;

/**
 * One class meeting of a program (a ProgramClassInfo element). Times are kept as received, in the
 * form "yyyy-MM-dd'T'HH:mm:ss"; a session status of "3" means no class that day.
 */
public class ProgramClassList {
	/**
	 * StartTime
	 */
	private String startTime;
	/**
	 * EndTime
	 */
	private String endTime;
	/**
	 * Instructor; may hold a link around the name
	 */
	private String instructor;
	/**
	 * Resource
	 */
	private String resource;
	/**
	 * SessionStatus
	 */
	private String sessionStatus;

	/**
	 * Parse with the pattern "yyyy-MM-dd'T'HH:mm:ss". The text carries no zone, so the parser's
	 * default zone applies.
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

	/**
	 * Returned as received, with any link markup around the name still in place.
	 */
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

	/**
	 * Compare with "3" as a string. A status of "3" means no class that day.
	 */
	public String getSessionStatus() {
		return sessionStatus;
	}

	public void setSessionStatus(String sessionStatus) {
		this.sessionStatus = sessionStatus;
	}
}
