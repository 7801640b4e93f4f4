package com.fensaro.vanguard.dataobjects.transfer;

/**
 * The member's billing setup: how the account is drafted (DraftBy: "None", "EFT" or
 * "CreditCard"), the card or bank details on file, and the card token to save with it.
 */
public class BillingInfo {
	/** CreditCardNumber, masked */
	private String creditCardNumber;
	/** CreditCardExpirationMMYY */
	private String expirationDate;
	/** CreditCardBillingZip */
	private String zip;
	/** CreditCardType */
	private String creditCardType;
	/** CreditCardBillingAddress */
	private String billingAddress;
	/** CardHolderName */
	private String cardHolderName;
	/** AccountNumber (EFT) */
	private String accountNumber;
	/** BankName (EFT) */
	private String bankName;
	/** ABA routing number (EFT) */
	private String aba;
	/** NameOnAccount (EFT) */
	private String nameOnAccount;
	/** City */
	private String city;
	/** State */
	private String state;
	/** DraftBy */
	private String draftBy;
	/** Card token from the card-update call, sent when saving */
	private String token;
	/** Exception Message, when the call failed */
	private String errorMessage;

	/**
	 * Masked as received, so it cannot be used to charge the card.
	 */
	public String getCreditCardNumber() {
		return creditCardNumber;
	}

	public void setCreditCardNumber(String creditCardNumber) {
		this.creditCardNumber = creditCardNumber;
	}

	/**
	 * Four digits, month then year.
	 */
	public String getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getCreditCardType() {
		return creditCardType;
	}

	public void setCreditCardType(String creditCardType) {
		this.creditCardType = creditCardType;
	}

	public String getBillingAddress() {
		return billingAddress;
	}

	public void setBillingAddress(String billingAddress) {
		this.billingAddress = billingAddress;
	}

	public String getCardHolderName() {
		return cardHolderName;
	}

	public void setCardHolderName(String cardHolderName) {
		this.cardHolderName = cardHolderName;
	}

	/**
	 * EFT field. It matters only when draftBy is "EFT".
	 */
	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getAba() {
		return aba;
	}

	public void setAba(String aba) {
		this.aba = aba;
	}

	public String getNameOnAccount() {
		return nameOnAccount;
	}

	public void setNameOnAccount(String nameOnAccount) {
		this.nameOnAccount = nameOnAccount;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Decides which fields apply. "CreditCard" uses the card fields, "EFT" uses the account
	 * fields, and "None" uses neither.
	 */
	public String getDraftBy() {
		return draftBy;
	}

	public void setDraftBy(String draftBy) {
		this.draftBy = draftBy;
	}

	/**
	 * Comes from the card-update call and must be set before saving, since it is sent with the
	 * save.
	 */
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Non-null means the call failed, and the other fields may be unset.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
