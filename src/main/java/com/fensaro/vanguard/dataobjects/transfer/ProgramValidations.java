package com.fensaro.vanguard.dataobjects.transfer;

/**
 * Result of checking whether a member may enrol in a program (a MemberProgramValidations element).
 * errorType tells how a non-empty errorMessage is treated: "Denied" stops the enrolment,
 * "NeedAuthorization" is shown to the member and the enrolment goes on.
 */
public class ProgramValidations {

	private int memberId;
	private String memberName;
	private boolean validMember;
	private String errorMessage;
	private String errorType;
	private boolean booked;
	private boolean addedToCart;

	/**
	 * MemberId is an int here, unlike the text ids in the other reply classes. It defaults to 0
	 * when unset.
	 */
	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public boolean isValidMember() {
		return validMember;
	}

	public void setValidMember(boolean validMember) {
		this.validMember = validMember;
	}

	/**
	 * An empty or null message means no problem to report, whatever errorType holds.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * Compared as exact text: "Denied" stops the enrolment and "NeedAuthorization" lets it go on.
	 * No other value is handled in this class.
	 */
	public String getErrorType() {
		return errorType;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}

	public void setBooked(boolean booked) {
		this.booked = booked;
	}

	public void setAddedToCart(boolean addedToCart) {
		this.addedToCart = addedToCart;
	}
}
