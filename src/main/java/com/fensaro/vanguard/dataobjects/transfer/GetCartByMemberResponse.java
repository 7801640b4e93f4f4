package com.fensaro.vanguard.dataobjects.transfer;

/**
 * Reply to a cart query: the cart line read (the parser keeps the last one) or an error message.
 */
public class GetCartByMemberResponse {

	/**
	 * Both fields stay null until set. Nothing here ties one to the other, so a reply object may
	 * carry both, one or neither.
	 */
	private GetCartByMember memberCartList;
	private String errorMessage;

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * Despite its name, this returns a single cart line and not a list.
	 */
	public GetCartByMember getMemberCartList() {
		return memberCartList;
	}

	public void setMemberCartList(GetCartByMember memberCartList) {
		this.memberCartList = memberCartList;
	}
}
