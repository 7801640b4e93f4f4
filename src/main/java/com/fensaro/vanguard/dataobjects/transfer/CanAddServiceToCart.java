package com.fensaro.vanguard.dataobjects.transfer;

/**
 * Answer of CanAddServiceToCart: whether the service may go into the member's cart, and whether it
 * is paid by a series sale. errorMsg holds the exception message when the server reports one.
 */
public class CanAddServiceToCart {
	/**
	 * Message of the exception
	 */
	private String errorMsg;
	/**
	 * Success
	 */
	private boolean success;
	/**
	 * MessageType
	 */
	private String messageType;
	/**
	 * HasPaidBySeriesSale
	 */
	private boolean hasPaidBySeriesSale;

	/**
	 * Set when the server reports an exception. success then keeps its default of false.
	 */
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	/**
	 * True when the service is paid by a series sale.
	 */
	public void setHasPaidBySeriesSale(boolean hasPaidBySeriesSale) {
		this.hasPaidBySeriesSale = hasPaidBySeriesSale;
	}
}
