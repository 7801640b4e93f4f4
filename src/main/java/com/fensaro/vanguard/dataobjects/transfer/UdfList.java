/*
 * Describes one UDF entry by id, label, required flag and a list of UdfValue items, plus an error
 * message.
 */
package com.fensaro.vanguard.dataobjects.transfer;

import java.util.ArrayList;

public class UdfList {
	/** UdfId */
	private String udfId;
	/** Udflabel */
	private String udflabel;
	/** UdfRequired */
	private boolean udfRequired;
	/** UdfValues */
	private ArrayList<UdfValue> udfValues;
	/** ErrorMessage */
	private String errorMessage;

	/**
	 * The value list starts empty so callers can append to getUdfValues right away; setUdfValues
	 * replaces the list itself.
	 */
	public UdfList() {
		udfValues = new ArrayList<UdfValue>();
	}

	public String getUdfId() {
		return udfId;
	}

	public void setUdfId(String udfId) {
		this.udfId = udfId;
	}

	public String getUdflabel() {
		return udflabel;
	}

	public void setUdflabel(String udflabel) {
		this.udflabel = udflabel;
	}

	public boolean isUdfRequired() {
		return udfRequired;
	}

	public void setUdfRequired(boolean udfRequired) {
		this.udfRequired = udfRequired;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * Hands back the stored list itself, so changes made through it show up in this object.
	 */
	public ArrayList<UdfValue> getUdfValues() {
		return udfValues;
	}

	public void setUdfValues(ArrayList<UdfValue> udfValues) {
		this.udfValues = udfValues;
	}

}
