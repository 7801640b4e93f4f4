/*
 * Holds a program waiver text, a flag for whether it is shown online and an error message; each
 * value is stored and returned unchanged by its setter and getter.
 */
package com.fensaro.vanguard.dataobjects.transfer;

public class ProgramWaiver {
	private String programWaiver;
	/**
	 * ShowOnline
	 */
	private boolean showOnline;
	/**
	 * ErrorMessage
	 */
	private String errorMessage;

	public String getProgramWaiver() {
		return programWaiver;
	}

	public void setProgramWaiver(String programWaiver) {
		this.programWaiver = programWaiver;
	}

	public boolean isShowOnline() {
		return showOnline;
	}

	public void setShowOnline(boolean showOnline) {
		this.showOnline = showOnline;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	
	
}
