/*
 * Holds online-service settings: four login permissions as primitive booleans, plus merchant and
 * contact strings and payment-option flags as Boolean wrappers. The primitives default to false,
 * while each wrapper defaults to null, so those flags carry three states: true, false or never
 * set. Reading a wrapper into a primitive boolean, for example in an if condition, throws
 * NullPointerException while it is still null.
 */
package com.fensaro.vanguard.dataobjects.transfer;

public class OlsSettings{


	/**
	 * All four canLogin flags start false, so a fresh instance permits none of these login cases
	 * until they are set.
	 */
	private boolean canLoginCanceled;
	private boolean canLoginCollection;
	private boolean canLoginDeleted;
	private boolean canLoginExpired;
	
	private String merchantNumber;
	private String ritaId;
	/**
	 * Null means unset; Boolean.TRUE.equals(getCvvRequired()) tests it without risking a
	 * NullPointerException.
	 */
	private Boolean cvvRequired;
	private String contactEmail;
	/**
	 * The four card-type flags are independent; nothing here keeps them consistent with one
	 * another or with cvvRequired.
	 */
	private Boolean isVisaCard;
	private Boolean isMasterCard;
	private Boolean isAmericanExpressCard;
	private Boolean isDiscoverCard;
	/**
	 * The getters for these wrappers are named getIs..., so JavaBeans tools see the properties
	 * isAllowAutoPayMethodChange and isAutoDraftOption.
	 */
	private Boolean isAllowAutoPayMethodChange;
	private Boolean isAutoDraftOption;


	public boolean isCanLoginCanceled() {
		return canLoginCanceled;
	}

	public void setCanLoginCanceled(boolean canLoginCanceled) {
		this.canLoginCanceled = canLoginCanceled;
	}

	public boolean isCanLoginCollection() {
		return canLoginCollection;
	}

	public void setCanLoginCollection(boolean canLoginCollection) {
		this.canLoginCollection = canLoginCollection;
	}

	public boolean isCanLoginDeleted() {
		return canLoginDeleted;
	}

	public void setCanLoginDeleted(boolean canLoginDeleted) {
		this.canLoginDeleted = canLoginDeleted;
	}

	public boolean isCanLoginExpired() {
		return canLoginExpired;
	}

	public void setCanLoginExpired(boolean canLoginExpired) {
		this.canLoginExpired = canLoginExpired;
	}

	public String getMerchantNumber() {
		return merchantNumber;
	}

	public void setMerchantNumber(String merchantNumber) {
		this.merchantNumber = merchantNumber;
	}

	public String getRitaId() {
		return ritaId;
	}

	public void setRitaId(String ritaId) {
		this.ritaId = ritaId;
	}

	public Boolean getCvvRequired() {
		return cvvRequired;
	}

	public void setCvvRequired(Boolean cvvRequired) {
		this.cvvRequired = cvvRequired;
	}
	
	public Boolean getIsVisaCard() {
		return isVisaCard;
	}
	public void setIsVisaCard(Boolean isVisaCard) {
		this.isVisaCard = isVisaCard;
	}
	public Boolean getIsMasterCard() {
		return isMasterCard;
	}
	public void setIsMasterCard(Boolean isMasterCard) {
		this.isMasterCard = isMasterCard;
	}
	public Boolean getIsAmericanExpressCard() {
		return isAmericanExpressCard;
	}
	public void setIsAmericanExpressCard(Boolean isAmericanExpressCard) {
		this.isAmericanExpressCard = isAmericanExpressCard;
	}
	public Boolean getIsDiscoverCard() {
		return isDiscoverCard;
	}
	public void setIsDiscoverCard(Boolean isDiscoverCard) {
		this.isDiscoverCard = isDiscoverCard;
	}
	public String getContactEmail() {
		return contactEmail;
	}
	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public Boolean getIsAllowAutoPayMethodChange() {
		return isAllowAutoPayMethodChange;
	}

	public void setIsAllowAutoPayMethodChange(Boolean isAllowAutoPayMethodChange) {
		this.isAllowAutoPayMethodChange = isAllowAutoPayMethodChange;
	}

	public Boolean getIsAutoDraftOption() {
		return isAutoDraftOption;
	}

	public void setIsAutoDraftOption(Boolean isAutoDraftOption) {
		this.isAutoDraftOption = isAutoDraftOption;
	}
	
	
}
