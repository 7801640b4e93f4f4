package com.fensaro.vanguard.dataobjects.transfer;

/**
 * A member of the account family: one SubMemberInfo entry of the member overview, or the
 * personal details (birth date, e-mail, emergency contact) read for one member.
 */
public class RelatedAccounts {
	/** MemberId */
	private String memberId;
	/** MemberNumber */
	private String memberNumber;
	/** Name */
	private String name;
	/** FirstName */
	private String firstName;
	/** LastName */
	private String lastName;
	/** JoinDate */
	private String joinDate;
	/** EntryDate */
	private String entryDate;
	/** Email, or EmailAddress in the member details */
	private String email;
	/** MType, the membership type name */
	private String mType;
	/** Status, e.g. "Active" or "Cancelled" */
	private String status;
	/** Relationship to the logged-in member */
	private String relationship;
	/** Birthdate */
	private String birthDate;
	/** EmergencyContact, the contact's name */
	private String emergencyNo;
	/** EmergencyPhoneInfo Number */
	private String emergencyPhone;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMemberNumber() {
		return memberNumber;
	}

	public void setMemberNumber(String memberNumber) {
		this.memberNumber = memberNumber;
	}

	/**
	 * Name has a setter only. Displays use getFirstName and getLastName instead.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setJoinDate(String joinDate) {
		this.joinDate = joinDate;
	}

	public void setEntryDate(String entryDate) {
		this.entryDate = entryDate;
	}

	/**
	 * Filled from Email in the overview entry or EmailAddress in the member details. Either source
	 * ends up in this one field.
	 */
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * The lower-case m mirrors the field name mType. A rename must change both getter and setter
	 * callers.
	 */
	public String getmType() {
		return mType;
	}

	public void setmType(String mType) {
		this.mType = mType;
	}

	/**
	 * Status is free text such as "Active" or "Cancelled". Compare it exactly, because a null or
	 * unexpected value matches neither.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRelationship() {
		return relationship;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	/**
	 * The birth date is kept as the text received. Parsing or formatting is left to the caller.
	 */
	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	/**
	 * Despite the name, this holds the emergency contact's name. The number is in
	 * getEmergencyPhone.
	 */
	public String getEmergencyNo() {
		return emergencyNo;
	}

	public void setEmergencyNo(String emergencyNo) {
		this.emergencyNo = emergencyNo;
	}

	/**
	 * Taken from the Number of EmergencyPhoneInfo. It is null when that entry was absent.
	 */
	public String getEmergencyPhone() {
		return emergencyPhone;
	}

	public void setEmergencyPhone(String emergencyPhone) {
		this.emergencyPhone = emergencyPhone;
	}
}
