package com.fensaro.vanguard.dataobjects.transfer;

/**
 * Reply to adding a member's program enrolment to the cart. booked means the enrolment is done
 * with nothing to pay; addedToCart means it waits in the cart for payment.
 */
public class AddProgramMembersInCart {

	private String scheduleid;
	private String memberId;
	private String memberName;
	private boolean validMember;
	private String errorMessage;
	private String errorType;
	private boolean booked;
	private boolean addedToCart;

	public void setScheduleid(String scheduleid) {
		this.scheduleid = scheduleid;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public void setValidMember(boolean validMember) {
		this.validMember = validMember;
	}

	/**
	 * Explains a reply in which the enrolment was neither booked nor added to the cart.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}

	/**
	 * True when the enrolment is done and nothing is left to pay.
	 */
	public boolean isBooked() {
		return booked;
	}

	public void setBooked(boolean booked) {
		this.booked = booked;
	}

	/**
	 * True when the enrolment waits in the cart and still has to be paid.
	 */
	public boolean isAddedToCart() {
		return addedToCart;
	}

	public void setAddedToCart(boolean addedToCart) {
		this.addedToCart = addedToCart;
	}
}
