package com.fensaro.vanguard.dataobjects.transfer;

/**
 * 
 * The Class GetCompanyInfo.
 *
 */
public class GetCompanyInfo {

	/** The retrieve credential. */
	private String retrieveCredential;

	/** The error msg. */
	private String errorMsg;

	/**
	 * Gets the retrieve credential.
	 *
	 * @return the retrieveCredential
	 */
	public String getRetrieveCredential() {
		// Returns null until the setter has been called; no default is assigned.
		return retrieveCredential;
	}

	/**
	 * Sets the retrieve credential.
	 *
	 * @param retrieveCredential
	 *            the retrieveCredential to set
	 */
	public void setRetrieveCredential(final String retrieveCredential) {
		// Stored as given, so null and empty strings are kept unchanged.
		this.retrieveCredential = retrieveCredential;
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
		// Holds the message text only; this class has no separate exception flag.
		this.errorMsg = errorMsg;
	}

}
