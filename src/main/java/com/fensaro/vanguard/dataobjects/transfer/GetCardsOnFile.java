package com.fensaro.vanguard.dataobjects.transfer;

/**
 * One card on file (a CreditCardInfo element). The ids stay text as received; callers parse them.
 * A card is either an auto-draft card (autoDraftID above 0) or a member finance card
 * (memberFinanceID above 0). selected is the tick the card list keeps.
 */
public class GetCardsOnFile {
	/**
	 * AUTODRAFTID
	 */
	private String autoDraftID;
	/**
	 * AutoDraftGuid
	 */
	private String autoDraftGUID;
	/**
	 * MEMFINANCEID
	 */
	private String memberFinanceID;
	/**
	 * CARDNAME: card type such as "visa", "mc", "disc" or "amex"
	 */
	private String cardName;
	/**
	 * CARDNUMBER
	 */
	private String cardNumber;
	/**
	 * CCADDRESS
	 */
	private String ccAddress;
	/**
	 * CARDEXPIREDATE
	 */
	private String cardExpirationDate;
	/**
	 * CCZIP
	 */
	private String ccZip;
	/**
	 * AllowCardAtPOS
	 */
	private boolean allowCardAtPOS;
	/**
	 * CardHolderName
	 */
	private String cardHolderName;
	/**
	 * Ticked in the card list
	 */
	private boolean selected;

	/**
	 * Text as received. Parse it before comparing with 0. Above 0 marks an auto-draft card.
	 */
	public String getAutoDraftID() {
		return autoDraftID;
	}

	public void setAutoDraftID(String autoDraftID) {
		this.autoDraftID = autoDraftID;
	}

	public void setAutoDraftGUID(String autoDraftGUID) {
		this.autoDraftGUID = autoDraftGUID;
	}

	/**
	 * Text as received. Above 0 marks a member finance card.
	 */
	public String getMemberFinanceID() {
		return memberFinanceID;
	}

	public void setMemberFinanceID(String memberFinanceID) {
		this.memberFinanceID = memberFinanceID;
	}

	/**
	 * Card type text such as "visa", "mc", "disc" or "amex".
	 */
	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getCcAddress() {
		return ccAddress;
	}

	public void setCcAddress(String ccAddress) {
		this.ccAddress = ccAddress;
	}

	public String getCardExpirationDate() {
		return cardExpirationDate;
	}

	public void setCardExpirationDate(String cardExpirationDate) {
		this.cardExpirationDate = cardExpirationDate;
	}

	public String getCcZip() {
		return ccZip;
	}

	public void setCcZip(String ccZip) {
		this.ccZip = ccZip;
	}

	public void setAllowCardAtPOS(boolean allowCardAtPOS) {
		this.allowCardAtPOS = allowCardAtPOS;
	}

	public String getCardHolderName() {
		return cardHolderName;
	}

	public void setCardHolderName(String cardHolderName) {
		this.cardHolderName = cardHolderName;
	}

	/**
	 * Screen state only, not part of the reply. False until the list ticks the card.
	 */
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
