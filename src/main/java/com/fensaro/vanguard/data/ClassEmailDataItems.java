package com.fensaro.vanguard.data;

/**
 * Process-wide holder for the class schedule and the member of the class booking in progress,
 * read by the order summary for the no-fee confirmation mail.
 */
public final class ClassEmailDataItems {

	/**
	 * Private, so getInstance is the only way to get an instance.
	 */
	private ClassEmailDataItems() {

	}

	private static ClassEmailDataItems instance;

	/**
	 * Lazily created without locking, so it assumes calls from one thread.
	 */
	public static ClassEmailDataItems getInstance() {
		if (instance == null) {
			instance = new ClassEmailDataItems();
		}
		return instance;
	}

	/**
	 * Nothing here clears these. A later booking reads the previous values unless it sets them
	 * again.
	 */
	private String scheduleId;
	private String memberId;

	public String getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
}
