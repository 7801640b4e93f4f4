/*
 * Carries one row of descriptive and pricing text, with product and redemption identifiers,
 * through plain getters and setters; every field is a String that starts null, and nothing is
 * validated or converted.
 */
package com.fensaro.vanguard.dataobjects.transfer;

public class GetServiceAllSSByMemTypeId {
	private String sSDescription;
	private String sSQuantity;
	/**
	 * Price, quantity and increment values are text, so any arithmetic needs the caller to parse
	 * them first and handle null or non-numeric input.
	 */
	private String price;
	private String incrementNumber;
	private String serviceName;
	private String incrementDisplay;

	public String getIncrementNumber() {
		return incrementNumber;
	}

	public void setIncrementNumber(String incrementNumber) {
		this.incrementNumber = incrementNumber;
	}

	public String getIncrementDisplay() {
		return incrementDisplay;
	}

	public void setIncrementDisplay(String incrementDisplay) {
		this.incrementDisplay = incrementDisplay;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	private String productId;

	private String redeemFor;

	public String getRedeemFor() {
		return redeemFor;
	}

	public void setRedeemFor(final String redeemFor) {
		this.redeemFor = redeemFor;
	}

	/**
	 * The lowercase s after get mirrors the field name, so bean tools resolve this accessor to the
	 * property sSDescription.
	 */
	public String getsSDescription() {
		return sSDescription;
	}

	public void setsSDescription(String sSDescription) {
		this.sSDescription = sSDescription;
	}

	public String getsSQuantity() {
		return sSQuantity;
	}

	public void setsSQuantity(String sSQuantity) {
		this.sSQuantity = sSQuantity;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
