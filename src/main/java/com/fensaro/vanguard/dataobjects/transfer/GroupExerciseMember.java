package com.fensaro.vanguard.dataobjects.transfer;

/**
 * One family member offered for a class booking (a GroupExerciseMemberReservation element). It is
 * the cart row AddGroupxBookingToCartInfo plus the equipment name and the error message that the
 * block-booking reply may carry.
 */
public class GroupExerciseMember extends AddGroupxBookingToCartInfo {
	/**
	 * EquipmentName has a setter only.
	 */
	private String equipmentName;
	/**
	 * Message of an exception reply; null for a normal member.
	 */
	private String message;

	public void setEquipmentName(String equipmentName) {
		this.equipmentName = equipmentName;
	}

	/**
	 * A non-null message marks an exception reply. Check it before using the inherited cart
	 * fields.
	 */
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
