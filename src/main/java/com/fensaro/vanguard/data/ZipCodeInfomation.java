/*
 * Carries the result of a zip-code lookup: a numeric id, city, state and search code, plus an
 * error message and a flag marking the result as an exception case. All fields are set one by one
 * with no validation.
 */
package com.fensaro.vanguard.data;

public final class ZipCodeInfomation {
	private int zipId;
	private String city;
	private String state;
	private String searchCode;
	private String errorMessage;
	/**
	 * Exposed through isException and setException, and false until it is set.
	 */
	private boolean isExcp;
	
	public boolean isException() {
		return isExcp;
	}
	public void setException(boolean isException) {
		this.isExcp = isException;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public int getZipId() {
		return zipId;
	}
	public void setZipId(int zipId) {
		this.zipId = zipId;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getSearchCode() {
		return searchCode;
	}
	public void setSearchCode(String searchCode) {
		this.searchCode = searchCode;
	}
	
}
