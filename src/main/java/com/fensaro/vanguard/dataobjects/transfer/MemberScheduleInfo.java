package com.fensaro.vanguard.dataobjects.transfer;

/**
 * One entry of the member's schedule for a day (group class, booking or program), as read by
 * GetReservationsParser. It is the my-account reservation entry plus the program fields; equality
 * and hash still come from scheduleId alone, so a list of these can be searched with
 * new MemberScheduleInfo(scheduleId).
 */
public class MemberScheduleInfo extends MyaccountsReservationsInfo {

	/**
	 * Instructor (program entries).
	 */
	private String instructor;
	/**
	 * ProgramName (program entries).
	 */
	private String programName;
	/**
	 * ScheduleStatus for classes, BookingStatus for programs (e.g. "Tentative", "Waitlisted").
	 */
	private String scheduleStatus;

	public MemberScheduleInfo() {
		super();
	}

	/**
	 * Builds a search key. Only scheduleId is set, and equality uses it alone, so a list's indexOf
	 * with this key finds the entry with that id.
	 */
	public MemberScheduleInfo(String scheduleId) {
		super(scheduleId);
	}

	public String getInstructor() {
		return instructor;
	}

	public void setInstructor(String instructor) {
		this.instructor = instructor;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	/**
	 * One field holds two statuses: ScheduleStatus for classes and BookingStatus for programs.
	 * Check which kind of entry it is before comparing values.
	 */
	public String getScheduleStatus() {
		return scheduleStatus;
	}

	public void setScheduleStatus(String scheduleStatus) {
		this.scheduleStatus = scheduleStatus;
	}

}
