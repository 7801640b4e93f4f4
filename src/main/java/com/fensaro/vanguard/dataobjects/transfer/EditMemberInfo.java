/*
 * A plain holder of the member's name, marital status, primary address, three e-mail addresses,
 * phone list and emergency contact, with one getter and one setter for each field and no checks,
 * defaults or derived values.
 */
package com.fensaro.vanguard.dataobjects.transfer;

import java.util.ArrayList;

/**
 * The member's (or guest's) own contact details, as loaded for editing and sent back when saved.
 */
public class EditMemberInfo {
	/** Salutation */
	private String salutation;
	/** FirstName */
	private String firstName;
	/** LastName */
	private String lastName;
	/** MaritalStatus */
	private String martialStatus;
	/** PrimaryAddress Address1 */
	private String address;
	/** PrimaryAddress Address2 */
	private String address2;
	/** PrimaryAddress Address3 */
	private String address3;
	/** PrimaryAddress City */
	private String city;
	/** PrimaryAddress State */
	private String state;
	/** PrimaryAddress PostalCode */
	private String postalCode;
	/** PrimaryAddress ZipID */
	private int zipId;
	/** EmailAddress */
	private String email1;
	/** EmailAddress2 */
	private String email2;
	/** EmailAddress3 */
	private String email3;
	/** Phone numbers; null when the member has none */
	private ArrayList<PhoneNumber> phNumber;
	/** EmergencyContact, the contact's name */
	private String emergencyName;
	/** EmergencyPhoneInfo Number */
	private String phEmergency;

	public String getSalutation() {
		return salutation;
	}

	public void setSalutation(String salutation) {
		this.salutation = salutation;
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

	public String getMartialStatus() {
		return martialStatus;
	}

	public void setMartialStatus(String martialStatus) {
		this.martialStatus = martialStatus;
	}

	/**
	 * address holds Address1, the first line of the primary address, so the three lines read
	 * address, address2, address3 in order.
	 */
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getAddress3() {
		return address3;
	}

	public void setAddress3(String address3) {
		this.address3 = address3;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	/**
	 * zipId is a primitive int, so an object that was never given one returns 0 rather than null,
	 * and a caller cannot tell an unset zip id from a zero one.
	 */
	public int getZipId() {
		return zipId;
	}

	public void setZipId(int zipId) {
		this.zipId = zipId;
	}

	/**
	 * email1 carries EmailAddress, the element without a number, so email2 and email3 line up with
	 * EmailAddress2 and EmailAddress3.
	 */
	public String getEmail1() {
		return email1;
	}

	public void setEmail1(String email1) {
		this.email1 = email1;
	}

	public String getEmail2() {
		return email2;
	}

	public void setEmail2(String email2) {
		this.email2 = email2;
	}

	public String getEmail3() {
		return email3;
	}

	public void setEmail3(String email3) {
		this.email3 = email3;
	}

	/**
	 * Returns the stored list itself, not a copy, and null when the member has none, so callers
	 * must check for null before iterating, and any change to the returned list changes this
	 * object.
	 */
	public ArrayList<PhoneNumber> getPhNumber() {
		return phNumber;
	}

	/**
	 * Keeps the caller's list as given, so later changes the caller makes to it show up here too.
	 */
	public void setPhNumber(ArrayList<PhoneNumber> phNumber) {
		this.phNumber = phNumber;
	}

	public String getEmergencyName() {
		return emergencyName;
	}

	public void setEmergencyName(String emergencyName) {
		this.emergencyName = emergencyName;
	}

	/**
	 * Holds only the emergency contact's number; the contact's name is kept apart in
	 * emergencyName.
	 */
	public String getPhEmergency() {
		return phEmergency;
	}

	public void setPhEmergency(String phEmergency) {
		this.phEmergency = phEmergency;
	}
}
