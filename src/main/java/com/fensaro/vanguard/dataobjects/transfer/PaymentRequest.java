/*
 * Collects what a card or gift-card payment call needs: cardholder and card details, billing
 * address, amount, merchant and invoice identifiers, and the member, site, schedule and session it
 * applies to. Every field is a String that starts null, and each setter stores its argument as
 * given. No formatting, trimming or range check happens here, so callers must supply values
 * already in the form the receiving service expects.
 */
package com.fensaro.vanguard.dataobjects.transfer;

public class PaymentRequest {
	
	private String cardHolderFullName;
	private String cardNumber;
	/**
	 * Kept as one unchecked string; month and year are neither split nor validated here.
	 */
	private String expirationMMYY;
	private String cvvNum;
	/**
	 * The amount is text, not a number, so arithmetic needs parsing first, and an unparsable value
	 * passes through unchanged.
	 */
	private String paymentAmount;
	private String cardTypeCode;
	private String billingZIP;
	private String billingStreet;
	/**
	 * The accessors are getcCToken and setcCToken, which keep the lowercase c of the field name.
	 */
	private String cCToken;
	private String invoiceNum;
	private String ritaId;
	private String merchantId;
	private String referenceNumber;
	private String scheduleGuid;
	private String memNum;
	private String employeeId;
	/**
	 * A single string; nothing here checks it against paymentAmount.
	 */
	private String productAmts;
	private String siteID;
	private String sessionGuid;
	/**
	 * Stored alongside the card fields; nothing here makes a gift-card number exclude the card
	 * values, so both can be set at once.
	 */
	private String giftCardNo;
	
	public String getGiftCardNo() {
		return giftCardNo;
	}
	public void setGiftCardNo(String giftCardNo) {
		this.giftCardNo = giftCardNo;
	}
	public String getCvvNum() {
		return cvvNum;
	}
	public void setCvvNum(String cvvNum) {
		this.cvvNum = cvvNum;
	}
	public String getCardNumber() {
		return cardNumber;
	}
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
	public String getExpirationMMYY() {
		return expirationMMYY;
	}
	public void setExpirationMMYY(String expirationMMYY) {
		this.expirationMMYY = expirationMMYY;
	}
	public String getBillingStreet() {
		return billingStreet;
	}
	public void setBillingStreet(String billingStreet) {
		this.billingStreet = billingStreet;
	}
	public String getBillingZIP() {
		return billingZIP;
	}
	public void setBillingZIP(String billingZIP) {
		this.billingZIP = billingZIP;
	}
	public String getPaymentAmount() {
		return paymentAmount;
	}
	public void setPaymentAmount(String paymentAmount) {
		this.paymentAmount = paymentAmount;
	}
	public String getCardHolderFullName() {
		return cardHolderFullName;
	}
	public void setCardHolderFullName(String cardHolderFullName) {
		this.cardHolderFullName = cardHolderFullName;
	}
	
	public String getcCToken() {
		return cCToken;
	}
	public void setcCToken(String cCToken) {
		this.cCToken = cCToken;
	}
	public String getCardTypeCode() {
		return cardTypeCode;
	}
	public void setCardTypeCode(String cardTypeCode) {
		this.cardTypeCode = cardTypeCode;
	}
	public String getInvoiceNum() {
		return invoiceNum;
	}
	public void setInvoiceNum(String invoiceNum) {
		this.invoiceNum = invoiceNum;
	}
	public String getRitaId() {
		return ritaId;
	}
	public void setRitaId(String ritaId) {
		this.ritaId = ritaId;
	}
	public String getMerchantId() {
		return merchantId;
	}
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	public String getReferenceNumber() {
		return referenceNumber;
	}
	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}
	public String getScheduleGuid() {
		return scheduleGuid;
	}
	public void setScheduleGuid(String scheduleGuid) {
		this.scheduleGuid = scheduleGuid;
	}
	public String getMemNum() {
		return memNum;
	}
	public void setMemNum(String memNum) {
		this.memNum = memNum;
	}
	public String getEmployeeId() {
		return employeeId;
	}
	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}
	public String getProductAmts() {
		return productAmts;
	}
	public void setProductAmts(String productAmts) {
		this.productAmts = productAmts;
	}
	public String getSiteID() {
		return siteID;
	}
	public void setSiteID(String siteID) {
		this.siteID = siteID;
	}

	public String getSessionGuid() {
		return sessionGuid;
	}

	public void setSessionGuid(String sessionGuid) {
		this.sessionGuid = sessionGuid;
	}

}
