/*
 * Holds one row of the account transaction history as private fields, each with a getter and
 * setter, except errorMessage, which can only be read. The class does no parsing or checking of
 * its own. Only transactionId and siteNumber are numbers; the names, dates, invoice number and the
 * three amounts stay text exactly as they were set, so code that sorts by date or adds amounts
 * must parse them first.
 */
package com.fensaro.vanguard.dataobjects.transfer;

/**
 * One account transaction (an ArTransactionInfo entry) of the transaction history. Amounts are
 * the text received.
 */
public class TransactionInfo {
	/** TransactionId */
	private int transactionId;
	/** FName */
	private String fName;
	/** LName */
	private String lName;
	/** MemberNumber */
	private String memberNumber;
	/** SiteName */
	private String siteName;
	/** SiteNumber */
	private int siteNumber;
	/** PostDate */
	private String postDate;
	/** TransactionDate */
	private String transactionDate;
	/** InvoiceNumber */
	private String invoiceNumber;
	/** Description */
	private String description;
	/** Amount */
	private String amount;
	/** AmountPaid */
	private String amountPaid;
	/** AmountBalance */
	private String amountBalance;
	/** Error message; the list parser does not set it */
	private String errorMessage;

	/**
	 * Reads 0 when never set, because an int field starts at zero; getSiteNumber behaves the same
	 * way.
	 */
	public int getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(int transactionId) {
		this.transactionId = transactionId;
	}

	/**
	 * The accessor names keep the field spellings fName and lName, so they are getfName and
	 * getlName, not getFName and getLName.
	 */
	public String getfName() {
		return fName;
	}

	public void setfName(String fName) {
		this.fName = fName;
	}

	public String getlName() {
		return lName;
	}

	public void setlName(String lName) {
		this.lName = lName;
	}

	public String getMemberNumber() {
		return memberNumber;
	}

	public void setMemberNumber(String memberNumber) {
		this.memberNumber = memberNumber;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public int getSiteNumber() {
		return siteNumber;
	}

	public void setSiteNumber(int siteNumber) {
		this.siteNumber = siteNumber;
	}

	public String getPostDate() {
		return postDate;
	}

	public void setPostDate(String postDate) {
		this.postDate = postDate;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Amount, amountPaid and amountBalance are all returned as text, so they must be parsed before
	 * any arithmetic.
	 */
	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAmountPaid() {
		return amountPaid;
	}

	public void setAmountPaid(String amountPaid) {
		this.amountPaid = amountPaid;
	}

	public String getAmountBalance() {
		return amountBalance;
	}

	public void setAmountBalance(String amountBalance) {
		this.amountBalance = amountBalance;
	}

	/**
	 * This class has no setter for the field, so its own methods leave it null.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}
}
