/*
 * Wraps a GroupExSchedule, held under the field memberCartList, with an error message; both pass
 * through their setter and getter unchanged.
 */
package com.fensaro.vanguard.dataobjects.transfer;

public class UpdatedCreditCardList {
	/** MemberCartList */
	private GroupExSchedule memberCartList;
	/** ErrorMessage */
	private String errorMessage;

	public GroupExSchedule getMemberCartList() {
		return memberCartList;
	}

	public void setMemberCartList(GroupExSchedule memberCartList) {
		this.memberCartList = memberCartList;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

}
