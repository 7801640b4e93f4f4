/*
 * Pairs one GroupExSchedule with an error message; both start null and are set independently, and
 * nothing ties a message to an absent schedule.
 */
package com.fensaro.vanguard.dataobjects.transfer;

public class GroupExScheduleResponse {
	private String errorMessage;

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public GroupExSchedule getGroupExSchedule() {
		return groupExSchedule;
	}

	public void setGroupExSchedule(GroupExSchedule groupExSchedule) {
		this.groupExSchedule = groupExSchedule;
	}

	private GroupExSchedule groupExSchedule;
}
