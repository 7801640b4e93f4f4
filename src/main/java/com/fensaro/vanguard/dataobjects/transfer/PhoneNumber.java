package com.fensaro.vanguard.dataobjects.transfer;

/**
 * One phone number of the member (a MemberPhoneInfo entry) and its type.
 */
public class PhoneNumber {
	/** Number */
	private String strPhNumber;
	/** PhoneType */
	private String type;

	public String getStrPhNumber() {
		return strPhNumber;
	}

	public void setStrPhNumber(String strPhNumber) {
		this.strPhNumber = strPhNumber;
	}

	/**
	 * The type is free text, not an enum, so compare it as a string. It is null if PhoneType was
	 * missing.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
