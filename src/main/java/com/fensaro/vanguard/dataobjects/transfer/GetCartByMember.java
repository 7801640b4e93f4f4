/*
 * Holds one cart line for a member. It covers account, schedule and schedule-payment ids and
 * GUIDs, name and description, quantity, amount and tax as strings, the site, last activity date,
 * module, a status flag, participant and guest number, an invalid-line message and a reservation
 * id. No totals or parsing are done here, so summing amounts or tax is left to callers.
 */
package com.fensaro.vanguard.dataobjects.transfer;

public class GetCartByMember {
	private String campAccountID;

	/**
	 * Each schedule and schedule-payment reference is stored twice, as an id and as a GUID, and
	 * nothing here keeps the two in step.
	 */
	private String scheduleId;
	private String scheduleGuid;

	private String schedulePayId;
	private String schedulePayGuid;

	private String name;
	private String description;
	/**
	 * Quantity, amount and tax are strings, so callers have to parse them before any arithmetic.
	 */
	private String quantity;
	private String amount;
	private String tax;
	private String siteId;

	private String lastActivityDate;
	private String moduleFor;
	/**
	 * Defaults to false and is read through isStatus.
	 */
	private boolean status;
	private String participantName;
	private String guestNum;
	private String invalidMessage;

	// GX BOOKING IDS
	private String reservationId;

	public String getReservationId() {
		return reservationId;
	}

	public void setReservationId(String reservationId) {
		this.reservationId = reservationId;
	}

	public String getCampAccountID() {
		return campAccountID;
	}

	public void setCampAccountID(String campAccountID) {
		this.campAccountID = campAccountID;
	}

	public String getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}

	public String getScheduleGuid() {
		return scheduleGuid;
	}

	public void setScheduleGuid(String scheduleGuid) {
		this.scheduleGuid = scheduleGuid;
	}

	public String getSchedulePayId() {
		return schedulePayId;
	}

	public void setSchedulePayId(String schedulePayId) {
		this.schedulePayId = schedulePayId;
	}

	public String getSchedulePayGuid() {
		return schedulePayGuid;
	}

	public void setSchedulePayGuid(String schedulePayGuid) {
		this.schedulePayGuid = schedulePayGuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTax() {
		return tax;
	}

	public void setTax(String tax) {
		this.tax = tax;
	}

	public String getLastActivityDate() {
		return lastActivityDate;
	}

	public void setLastActivityDate(String lastActivityDate) {
		this.lastActivityDate = lastActivityDate;
	}

	public String getModuleFor() {
		return moduleFor;
	}

	public void setModuleFor(String moduleFor) {
		this.moduleFor = moduleFor;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getParticipantName() {
		return participantName;
	}

	public void setParticipantName(String participantName) {
		this.participantName = participantName;
	}

	public String getGuestNum() {
		return guestNum;
	}

	public void setGuestNum(String guestNum) {
		this.guestNum = guestNum;
	}

	public String getInvalidMessage() {
		return invalidMessage;
	}

	public void setInvalidMessage(String invalidMessage) {
		this.invalidMessage = invalidMessage;
	}

	/**
	 * @return the siteId
	 */
	public String getSiteId() {
		return siteId;
	}

	/**
	 * @param siteId
	 *            the siteId to set
	 */
	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}
}
