/*
 * Carries one series sale record: its GUID, item name, initial date, initial and remaining values,
 * last-used and expiry dates, and an error message, all as strings passed through unchanged by
 * their getters and setters.
 */
package com.fensaro.vanguard.dataobjects.transfer;

public class SeriesSales {
	/** SCGUID */
	private String scGuid;
	/** InitialDate */
	private String initialDate;
	/** ItemName */
	private String itemName;
	/** Initial */
	private String initial;
	/** Remaining */
	private String remaining;
	/** LastUsed */
	private String lastUsed;
	/** ExpDate */
	private String expDate;
	/** ErrorMessage */
	private String errorMessage;

	public String getScGuid() {
		return scGuid;
	}

	public void setScGuid(String scGuid) {
		this.scGuid = scGuid;
	}

	public String getInitialDate() {
		return initialDate;
	}

	public void setInitialDate(String initialDate) {
		this.initialDate = initialDate;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	/**
	 * Initial and remaining are kept as strings, so any arithmetic comparing them needs the caller
	 * to parse them first.
	 */
	public String getInitial() {
		return initial;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}

	public String getRemaining() {
		return remaining;
	}

	public void setRemaining(String remaining) {
		this.remaining = remaining;
	}

	public String getLastUsed() {
		return lastUsed;
	}

	public void setLastUsed(String lastUsed) {
		this.lastUsed = lastUsed;
	}

	/**
	 * Dates are plain strings too; no format is imposed or checked here.
	 */
	public String getExpDate() {
		return expDate;
	}

	public void setExpDate(String expDate) {
		this.expDate = expDate;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

}
