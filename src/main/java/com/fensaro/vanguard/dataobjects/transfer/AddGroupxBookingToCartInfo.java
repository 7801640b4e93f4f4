/*
 * Holds one member's state while a group booking is being added to a cart. It covers identity and
 * relationship, eligibility and its message, the reservation and equipment ids, the selection,
 * fee, series-sales-exception, added-to-cart and booked flags, a guarantee option and error text.
 * It implements ISearchClassAdapter, whose getString returns the member name so adapters can label
 * each entry by it. Booleans start false and strings start null until they are set.
 */
package com.fensaro.vanguard.dataobjects.transfer;

import com.fensaro.vanguard.ui.adapter.ISearchClassAdapter;

public class AddGroupxBookingToCartInfo implements ISearchClassAdapter {
	private String memberId;
	/**
	 * The boolean fields use short names that differ from their accessors, so isMemEligible is
	 * read through isMemberEligible and set through setMemberEligible. The same applies to
	 * isEquipRequired, isSelect, isFeeApplic, isSSException, isAddedToCrt and isBkd.
	 */
	private boolean isMemEligible;
	private String nonEligibilityMessage;
	private String memberName;
	private String relationship;
	private String reservationId;
	private boolean isEquipRequired;
	private String equipmentId;
	private boolean isSelect;
	private boolean isFeeApplic;
	private boolean isSSException;
	private boolean isAddedToCrt;
	private boolean isBkd;
	private String errorMessage;
	
	/**
	 * A free-form string with no check on the values it accepts.
	 */
	private String userGuaranteeOption;

	public String getUserGuaranteeOption() {
		return userGuaranteeOption;
	}

	public void setUserGuaranteeOption(String userGuaranteeOption) {
		this.userGuaranteeOption = userGuaranteeOption;
	}

	/**
	 * Returns the same value as getMemberName, so setMemberName also changes the label an adapter
	 * shows. It returns null until a name is set.
	 */
	@Override
	public String getString() {
		return memberName;
	}

	
	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getMemberId() {
		return memberId;
	}
	
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	
	public String getMemberName() {
		return memberName;
	}
	
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	
	public String getRelationship() {
		return relationship;
	}
	
	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}
	
	public String getReservationId() {
		return reservationId;
	}
	
	public void setReservationId(String reservationId) {
		this.reservationId = reservationId;
	}
	
	public String getNonEligibilityMessage() {
		return nonEligibilityMessage;
	}
	
	public void setNonEligibilityMessage(String nonEligibilityMessage) {
		this.nonEligibilityMessage = nonEligibilityMessage;
	}
	
	public boolean isMemberEligible() {
		return isMemEligible;
	}

	public void setMemberEligible(boolean isMemberEligible) {
		this.isMemEligible = isMemberEligible;
	}

	public boolean isEquipmentRequired() {
		return isEquipRequired;
	}

	public void setEquipmentRequired(boolean isEquipmentRequired) {
		this.isEquipRequired = isEquipmentRequired;
	}
	
	public String getEquipmentId() {
		return equipmentId;
	}
	
	public void setEquipmentId(String equipmentId) {
		this.equipmentId = equipmentId;
	}
	
	public boolean isSelected() {
		return isSelect;
	}
	
	public void setSelected(boolean isSelected) {
		this.isSelect = isSelected;
	}
	
	public boolean isFeeApplicable() {
		return isFeeApplic;
	}
	
	public void setFeeApplicable(boolean isFeeApplicable) {
		this.isFeeApplic = isFeeApplicable;
	}
	
	public boolean isSeriesSalesException() {
		return isSSException;
	}
	
	public void setSeriesSalesException(boolean isSeriesSalesException) {
		this.isSSException = isSeriesSalesException;
	}

	public boolean isAddedToCart() {
		return isAddedToCrt;
	}
	
	public void setAddedToCart(boolean isAddedToCart) {
		this.isAddedToCrt = isAddedToCart;
	}

	public boolean isBooked() {
		return isBkd;
	}

	public void setBooked(boolean isBooked) {
		this.isBkd = isBooked;
	}
}
