package com.fensaro.vanguard.dataobjects.transfer;

/**
 * 
 * The Class GetMemberUserPass.
 *
 */
public class GetMemberUserPass {

	/** The member number. */
	private String memNum;
	
	/** The email id. */
	private String emailId;

	/** The error msg. */
	private String errorMsg;

	/** The is exception. */
	private boolean isException;

	/** The value. */
	private String value;

	/**
	 * Gets the value.
	 *
	 * @return the value
	 */
	public String getValue() {
		// Returns null until set. This class does not limit what the value may hold.
		return value;
	}

	/**
	 * Sets the value.
	 *
	 * @param value
	 *            the value to set
	 */
	public void setValue(final String value) {
		this.value = value;
	}

	/**
	 * Checks if is exception.
	 *
	 * @return the isException
	 */
	public boolean isException() {
		return isException;
	}

	/**
	 * Sets the exception.
	 *
	 * @param isException
	 *            the isException to set
	 */
	public void setException(final boolean isException) {
		// False by default, so an object that was never filled in reads as having no exception.
		this.isException = isException;
	}

	/**
	 * Gets the error msg.
	 *
	 * @return the errorMsg
	 */
	public String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * Sets the error msg.
	 *
	 * @param errorMsg
	 *            the errorMsg to set
	 */
	public void setErrorMsg(final String errorMsg) {
		// The message is stored independently of the exception flag; nothing keeps the two in
		// step.
		this.errorMsg = errorMsg;
	}

	/**
	 * Gets the email id.
	 *
	 * @return the emailId
	 */
	public String getEmailId() {
		return emailId;
	}

	/**
	 * Sets the email id.
	 *
	 * @param emailId
	 *            the emailId to set
	 */
	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	/**
	 * Gets the member number.
	 *
	 * @return the memNum
	 */
	public String getMemNum() {
		return memNum;
	}

	/**
	 * Sets the member number.
	 *
	 * @param memNum
	 *            the memNum to set
	 */
	public void setMemNum(String memNum) {
		// Kept as a String, so any leading zeros are preserved exactly as supplied.
		this.memNum = memNum;
	}

}
