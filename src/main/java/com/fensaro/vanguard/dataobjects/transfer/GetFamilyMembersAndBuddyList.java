/*
 * Holds one bookable person as a plain bean that is filled field by field through its setters and
 * read back through a few getters and through getString for display. Every value is stored exactly
 * as given, with no parsing, trimming or check, so ids, dates and counts stay text. The boolean
 * fields start false until a setter runs, so a person whose reply lacks Success or
 * CanRedeemForService reads as not allowed.
 */
package com.fensaro.vanguard.dataobjects.transfer;

import com.fensaro.vanguard.ui.adapter.ISearchClassAdapter;

/**
 * The member or one of the family members and buddies who may be booked for an appointment (a
 * MemberDetailedInformation element), with whether the booking is allowed. The member list shows
 * the name.
 */
public class GetFamilyMembersAndBuddyList implements ISearchClassAdapter {
	/**
	 * MemId or MemberId
	 */
	private String memberId;
	/**
	 * MemNum
	 */
	private String memNum;
	/**
	 * ScanCode
	 */
	private String scanCode;
	/**
	 * MemberFirstName
	 */
	private String memberFirstName;
	/**
	 * MemberLastName
	 */
	private String memberLastName;
	/**
	 * Name
	 */
	private String name;
	/**
	 * Relationship, e.g. "Buddy"
	 */
	private String relationship;
	/**
	 * Email
	 */
	private String email;
	/**
	 * Phone
	 */
	private String phone;
	/**
	 * CanRedeemForService: the member may book this service
	 */
	private boolean canRedeemForService;
	/**
	 * ServiceGuid
	 */
	private String serviceGuid;
	/**
	 * InPreferredClientList
	 */
	private boolean inPreferredClientList;
	/**
	 * Username
	 */
	private String userName;
	/**
	 * Pin
	 */
	private String pin;
	/**
	 * JoiningDate
	 */
	private String joiningDate;
	/**
	 * ZipID
	 */
	private String zipID;
	/**
	 * ResposibleId
	 */
	private String resposibleId;
	/**
	 * MTypeId
	 */
	private String mTypeID;
	/**
	 * MemberRelationshipType
	 */
	private String memberRelationshipType;
	/**
	 * Success: false when the member can't be booked; message says why
	 */
	private boolean success;
	/**
	 * Message
	 */
	private String message;
	/**
	 * MessageType
	 */
	private String messageType;
	/**
	 * HasPaidBySeriesSale
	 */
	private boolean hasPaidBySeriesSale;
	/**
	 * HasFees
	 */
	private boolean hasFees;
	/**
	 * TotalAvailableSeriesSales
	 */
	private String totalAvailableSeriesSales;

	/**
	 * Returns the id text as set, whether it came from MemId or MemberId; it is null until
	 * setMemberId runs.
	 */
	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setMemNum(String memNum) {
		this.memNum = memNum;
	}

	public void setScanCode(String scanCode) {
		this.scanCode = scanCode;
	}

	public void setMemberFirstName(String memberFirstName) {
		this.memberFirstName = memberFirstName;
	}

	public void setMemberLastName(String memberLastName) {
		this.memberLastName = memberLastName;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Nothing here normalizes case or spaces, so a comparison with a value such as "Buddy" sees
	 * the raw text received.
	 */
	public String getRelationship() {
		return relationship;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * False both when the server said no and when the flag was never set, since a boolean field
	 * starts false.
	 */
	public boolean isCanRedeemForService() {
		return canRedeemForService;
	}

	public void setCanRedeemForService(boolean canRedeemForService) {
		this.canRedeemForService = canRedeemForService;
	}

	public void setServiceGuid(String serviceGuid) {
		this.serviceGuid = serviceGuid;
	}

	public void setInPreferredClientList(boolean inPreferredClientList) {
		this.inPreferredClientList = inPreferredClientList;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public void setJoiningDate(String joiningDate) {
		this.joiningDate = joiningDate;
	}

	public void setZipID(String zipID) {
		this.zipID = zipID;
	}

	public void setResposibleId(String resposibleId) {
		this.resposibleId = resposibleId;
	}

	public void setmTypeID(String mTypeID) {
		this.mTypeID = mTypeID;
	}

	public void setMemberRelationshipType(String memberRelationshipType) {
		this.memberRelationshipType = memberRelationshipType;
	}

	/**
	 * Read together with getMessage: when this is false the message holds the reason to show, and
	 * the message stays null unless setMessage ran.
	 */
	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setHasPaidBySeriesSale(boolean hasPaidBySeriesSale) {
		this.hasPaidBySeriesSale = hasPaidBySeriesSale;
	}

	public void setHasFees(boolean hasFees) {
		this.hasFees = hasFees;
	}

	/**
	 * Kept as text, e.g. "3", so a caller that needs a count must parse it and deal with null or
	 * non-numeric text itself.
	 */
	public void setTotalAvailableSeriesSales(String totalAvailableSeriesSales) {
		this.totalAvailableSeriesSales = totalAvailableSeriesSales;
	}

	/**
	 * Display text for search lists is the Name value alone, not built from the first and last
	 * names, so it is null when setName was never called.
	 */
	@Override
	public String getString() {
		return name;
	}
}
