package com.fensaro.vanguard.dataobjects.transfer;

/**
 * The Value of a one-value Result reply (an invoice number, a count, a service type) with its
 * IsException flag.
 */
public class GetInvoiceNumberBySite {
	/**
	 * Value
	 */
	private String value;
	/**
	 * IsException
	 */
	private boolean exception;

	/**
	 * Kept as text. An invoice number or count must be parsed by the caller, and it is null if no
	 * Value was set.
	 */
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setException(boolean exception) {
		this.exception = exception;
	}
}
