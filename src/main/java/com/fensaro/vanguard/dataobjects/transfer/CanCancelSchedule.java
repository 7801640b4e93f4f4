package com.fensaro.vanguard.dataobjects.transfer;

/**
 * Reply of the cancel operations (CanCancelSchedule, CancelScheduleBySite,
 * CancelGropExEnrollmentforNoFee): whether it succeeded, and the server's message, which may hold
 * several parts joined by '^'.
 */
public class CanCancelSchedule {
	/**
	 * Success
	 */
	private boolean success;
	/**
	 * Message, or the Exception Message
	 */
	private String message;
	/**
	 * MessageType
	 */
	private String messageType;
	/**
	 * HasPaidBySeriesSale
	 */
	private boolean hasPaidBySeriesSale;

	/**
	 * False when the server reports an exception. message then holds that exception's text.
	 */
	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * May hold several parts joined by '^'. Split it before showing.
	 */
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setHasPaidBySeriesSale(boolean hasPaidBySeriesSale) {
		this.hasPaidBySeriesSale = hasPaidBySeriesSale;
	}

}
