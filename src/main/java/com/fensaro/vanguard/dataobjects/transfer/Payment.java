/*
 * Reports the outcome of one payment for a member, with invoice and transaction identifiers. Both
 * status and isException are primitive booleans that start false, so an instance whose flags were
 * never set reads as neither successful nor an exception.
 */
package com.fensaro.vanguard.dataobjects.transfer;

public class Payment {
	
	private boolean status;
	private String memberId;
	private String invoice;
	private String transId;
	private boolean isException;
	
	public boolean isStatus() {
		return status;
	}
	public void setStatus(boolean status) {
		this.status = status;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getInvoice() {
		return invoice;
	}
	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}
	public String getTransId() {
		return transId;
	}
	public void setTransId(String transId) {
		this.transId = transId;
	}
	public boolean isException() {
		return isException;
	}
	public void setException(boolean isException) {
		this.isException = isException;
	}
	

}
