package com.fensaro.vanguard.dataobjects.transfer;

/**
 * Answer of an operation that returns one value (a "...Result" element): either the Value text
 * (often "true"/"false" or an id) or, when the server reports an exception, its Message.
 */
public class BookReservation {
	/**
	 * Message of the exception; null when the call succeeded.
	 */
	private String errorMsg;
	/**
	 * Value
	 */
	private String value;

	/**
	 * Null on success. Check it before reading value.
	 */
	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Always text, even when it means a boolean. Compare it with "true" as a string.
	 */
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
