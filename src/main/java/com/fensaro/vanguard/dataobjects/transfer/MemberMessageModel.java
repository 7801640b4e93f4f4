package com.fensaro.vanguard.dataobjects.transfer;

import java.io.Serializable;

/**
 * One member message (a MemberMessage element of the login reply). Serializable because the list
 * travels to the messages screen in a Bundle; both fields are kept as the raw text received.
 */
public class MemberMessageModel implements Serializable {

	/**
	 * A fixed id keeps the Bundle form stable across compatible changes. Change it only when the
	 * field layout changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Message
	 */
	private String message;
	/**
	 * DateCreated, as sent by the server (the list formats it for display).
	 */
	private String dateCreated;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Raw server text. Formatting for display happens in the list, so parse it there and handle
	 * null.
	 */
	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

}
