/*
 * Wraps one Payment, held in the field named memberCartList, together with an error message; both
 * stay null until set.
 */
package com.fensaro.vanguard.dataobjects.transfer;

public class PaymentResponse {
	
	private Payment memberCartList;
	private String errorMessage;
	
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public Payment getMemberCartList() {
		return memberCartList;
	}
	public void setMemberCartList(Payment memberCartList) {
		this.memberCartList = memberCartList;
	}

}
