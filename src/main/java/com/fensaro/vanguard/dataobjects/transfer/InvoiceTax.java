package com.fensaro.vanguard.dataobjects.transfer;

import java.io.Serializable;

/**
 * 
 * The Class InvoiceTax.
 *
 */
public class InvoiceTax implements Serializable {
	
	/** The taxes net amount. */
	private String taxesNetAmount;
	
	/** The taxes description. */
	private String taxesDescription;
	
	/**
	 * Gets the taxes net amount.
	 *
	 * @return the taxesNetAmount
	 */
	public String getTaxesNetAmount() {
		// Held as text; callers parse it before doing arithmetic.
		return taxesNetAmount;
	}
	
	/**
	 * Sets the taxes net amount.
	 *
	 * @param taxesNetAmount the taxesNetAmount to set
	 */
	public void setTaxesNetAmount(String taxesNetAmount) {
		this.taxesNetAmount = taxesNetAmount;
	}
	
	/**
	 * Gets the taxes description.
	 *
	 * @return the taxesDescription
	 */
	public String getTaxesDescription() {
		// Null until set.
		return taxesDescription;
	}
	
	/**
	 * Sets the taxes description.
	 *
	 * @param taxesDescription the taxesDescription to set
	 */
	public void setTaxesDescription(String taxesDescription) {
		this.taxesDescription = taxesDescription;
	}
}
