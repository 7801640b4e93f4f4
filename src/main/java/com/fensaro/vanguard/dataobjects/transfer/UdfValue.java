/*
 * Pairs a UdfValue id with its value string; the two are set and read independently, and both stay
 * null until set.
 */
package com.fensaro.vanguard.dataobjects.transfer;

public class UdfValue {
	/** UdfValueId */
	private String udfValueId;
	/** UdfValue */
	private String udfValue;

	public String getUdfValueId() {
		return udfValueId;
	}

	public void setUdfValueId(String udfValueId) {
		this.udfValueId = udfValueId;
	}

	public String getUdfValue() {
		return udfValue;
	}

	public void setUdfValue(String udfValue) {
		this.udfValue = udfValue;
	}

}
