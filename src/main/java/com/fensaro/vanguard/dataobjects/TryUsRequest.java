package com.fensaro.vanguard.dataobjects;

/**
 * What the "Try Us" screen sends to sign a guest up as a prospect of a club: name, phone, e-mail,
 * gender and the club. The presenter copies these values into the placeholders of the tryus
 * template.
 */
public class TryUsRequest {

	/** First name (##FIRSTNAME##). */
	private String firstName;

	/** Last name (##LASTNAME##). */
	private String lastName;

	/** Phone number (##PHONENUMBER##). */
	private String phoneNumber;

	/** E-mail address (##EMAIL##). */
	private String email;

	/** "Male" or "Female" (##GENDER##). */
	private String gender;

	/** The club signed up at (##SITEID##). */
	private String siteId;

	/**
	 * Plain holder. Values go into the tryus template as given, with no checks here.
	 */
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

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getGender() {
		return gender;
	}

	/**
	 * Must be exactly "Male" or "Female".
	 */
	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getSiteId() {
		return siteId;
	}

	/**
	 * The club the guest signs up at.
	 */
	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

}
