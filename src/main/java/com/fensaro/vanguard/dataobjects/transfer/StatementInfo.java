package com.fensaro.vanguard.dataobjects.transfer;

/**
 * The address statements are sent to (the BillingAddress of the member's account).
 */
public class StatementInfo {
	/** Address1 */
	private String address1;
	/** Address2 */
	private String address2;
	/** Address3 */
	private String address3;
	/** City */
	private String city;
	/** State */
	private String state;
	/** PostalCode */
	private String zip;
	/** Exception Message, when the call failed */
	private String errorMessage;

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public void setAddress3(String address3) {
		this.address3 = address3;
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

	/**
	 * Named zip but filled from PostalCode. It is kept as text, so leading zeros stay.
	 */
	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	/**
	 * Holds the exception message when the call failed. Check it before reading the address
	 * fields.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
