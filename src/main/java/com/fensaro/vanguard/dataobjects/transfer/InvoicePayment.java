package com.fensaro.vanguard.dataobjects.transfer;

import java.io.Serializable;

/**
 * 
 * The Class InvoicePayment.
 *
 */
public class InvoicePayment implements Serializable {
	
	/** The payments amount net. */
	private String paymentsAmountNet;
	
	/** The payments description. */
	private String paymentsDescription;
	
	/** The payments amount tendered. */
	private String paymentsAmountTendered;
	
	/**
	 * Gets the payments amount net.
	 *
	 * @return the paymentsAmountNet
	 */
	public String getPaymentsAmountNet() {
		// Amounts are Strings, so callers parse them and must handle null or empty values.
		return paymentsAmountNet;
	}

	/**
	 * Sets the payments amount net.
	 *
	 * @param paymentsAmountNet the paymentsAmountNet to set
	 */
	public void setPaymentsAmountNet(String paymentsAmountNet) {
		this.paymentsAmountNet = paymentsAmountNet;
	}

	/**
	 * Gets the payments amount tendered.
	 *
	 * @return the paymentsAmountTendered
	 */
	public String getPaymentsAmountTendered() {
		// Stored separately from the net amount; no relation between the two is checked.
		return paymentsAmountTendered;
	}

	/**
	 * Sets the payments amount tendered.
	 *
	 * @param paymentsAmountTendered the paymentsAmountTendered to set
	 */
	public void setPaymentsAmountTendered(String paymentsAmountTendered) {
		this.paymentsAmountTendered = paymentsAmountTendered;
	}

	/**
	 * Gets the payments description.
	 *
	 * @return the paymentsDescription
	 */
	public String getPaymentsDescription() {
		return paymentsDescription;
	}

	/**
	 * Sets the payments description.
	 *
	 * @param paymentsDescription the paymentsDescription to set
	 */
	public void setPaymentsDescription(String paymentsDescription) {
		this.paymentsDescription = paymentsDescription;
	}
}
