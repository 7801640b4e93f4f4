package com.fensaro.vanguard.dataobjects.transfer;

/**
 * The fee for cancelling a booking (GetCancelParticipantAmount reply): amount and tax. A positive
 * amount sends the member to payment before the cancel.
 */
public class GetCancelParticipantAmount {
	/**
	 * Amount
	 */
	private double amount;
	/**
	 * Tax
	 */
	private double tax;
	/**
	 * IsException, or set by an Exception element
	 */
	private boolean isException;
	/**
	 * Exception Message
	 */
	private String errorMsg;

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getTax() {
		return tax;
	}

	public void setTax(double tax) {
		this.tax = tax;
	}

	public void setIsException(boolean isException) {
		this.isException = isException;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}
