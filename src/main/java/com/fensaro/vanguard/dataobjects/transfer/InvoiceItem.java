package com.fensaro.vanguard.dataobjects.transfer;

import java.io.Serializable;

/**
 * One item of an invoice (an ArTransactionItem entry). Serializable, as the item list is passed
 * to the item screen in a Bundle.
 */
public class InvoiceItem implements Serializable {
	/** ItemId */
	private int itemID;
	/** Description */
	private String itemDescription;
	/** Quantity */
	private int itemQuantity;
	/** Price */
	private String itemPrice;
	/** NetAmount */
	private String itemNetAmount;

	/**
	 * ItemId and Quantity are ints and default to 0. Price and NetAmount stay text.
	 */
	public int getItemID() {
		return itemID;
	}

	/**
	 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or
	 * renaming a field changes it.
	 */
	public void setItemID(int itemID) {
		this.itemID = itemID;
	}

	public String getItemDescription() {
		return itemDescription;
	}

	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}

	public int getItemQuantity() {
		return itemQuantity;
	}

	public void setItemQuantity(int itemQuantity) {
		this.itemQuantity = itemQuantity;
	}

	public String getItemPrice() {
		return itemPrice;
	}

	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}

	/**
	 * NetAmount is taken as received, not worked out here from Price and Quantity.
	 */
	public String getItemNetAmount() {
		return itemNetAmount;
	}

	public void setItemNetAmount(String itemNetAmount) {
		this.itemNetAmount = itemNetAmount;
	}
}
