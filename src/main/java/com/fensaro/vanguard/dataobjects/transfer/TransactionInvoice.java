/*
 * Carries one invoice as its header values plus three lists, one each for items, payments and
 * taxes, each filled through a setter and read back through a getter. Nothing here checks the
 * values against one another: amount, amountPaid and amountBalance are separate text values, and
 * no method sums the item or payment lists. The lists start as null and stay null until their
 * setters run, so readers must check for null before looping over them.
 */
package com.fensaro.vanguard.dataobjects.transfer;

import java.util.List;

/**
 * One invoice (GetArTransactionById): its header fields and its items, payments and taxes.
 * Amounts are the text received.
 */
public class TransactionInvoice {
	/** MemberName */
	private String memberName;
	/** TransactionId */
	private int transactionId;
	/** InvoiceNumber */
	private String invoiceNumber;
	/** Description of the invoice itself */
	private String operatorDescription;
	/** Amount, the invoice total */
	private String amount;
	/** AmountPaid */
	private String amountPaid;
	/** AmountBalance, applied to the account */
	private String amountBalance;
	/** SiteName */
	private String siteName;
	/** TransactionDate */
	private String transactionDate;
	/** PostDate */
	private String postDate;
	/** EmployeeName, the operator */
	private String employeeName;
	/** StationName, the workstation */
	private String stationName;
	/** SaleOrigin, needed to look up item details */
	private String saleOrigin;
	/** Items */
	private List<InvoiceItem> invoiceItemList;
	/** Payments */
	private List<InvoicePayment> invoicePaymentList;
	/** Taxes */
	private List<InvoiceTax> invoiceTaxList;
	/** Exception Message, when the call failed */
	private String errorMessage;

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	/**
	 * transactionId is an int, so it reads 0 until this setter runs.
	 */
	public void setTransactionId(int transactionId) {
		this.transactionId = transactionId;
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public String getOperatorDescription() {
		return operatorDescription;
	}

	public void setOperatorDescription(String operatorDescription) {
		this.operatorDescription = operatorDescription;
	}

	/**
	 * The invoice total is kept as text on its own and is not worked out from the item lists.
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

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}

	public String getPostDate() {
		return postDate;
	}

	public void setPostDate(String postDate) {
		this.postDate = postDate;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public String getSaleOrigin() {
		return saleOrigin;
	}

	public void setSaleOrigin(String saleOrigin) {
		this.saleOrigin = saleOrigin;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding to it or removing from it changes this
	 * invoice; it is null if never set.
	 */
	public List<InvoiceItem> getInvoiceItemList() {
		return invoiceItemList;
	}

	/**
	 * Keeps the reference passed in, so later changes the caller makes to that list show up here;
	 * the payment and tax lists work the same way.
	 */
	public void setInvoiceItemList(List<InvoiceItem> invoiceItemList) {
		this.invoiceItemList = invoiceItemList;
	}

	public List<InvoicePayment> getInvoicePaymentList() {
		return invoicePaymentList;
	}

	public void setInvoicePaymentList(List<InvoicePayment> invoicePaymentList) {
		this.invoicePaymentList = invoicePaymentList;
	}

	public List<InvoiceTax> getInvoiceTaxList() {
		return invoiceTaxList;
	}

	public void setInvoiceTaxList(List<InvoiceTax> invoiceTaxList) {
		this.invoiceTaxList = invoiceTaxList;
	}

	/**
	 * Stays null until setErrorMessage runs, so a null check tells whether a message was stored.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
