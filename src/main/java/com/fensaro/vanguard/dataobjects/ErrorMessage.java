package com.fensaro.vanguard.dataobjects;

/**
 * The error text of a failed service call, as handed to a view's failure callback.
 */
public class ErrorMessage {

	/**
	 * Null until a failure sets it.
	 */
	private String errorMessage;

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
