package com.fensaro.vanguard.dataobjects.transfer;

/**
 * One member found by the forgotten-password lookup (MemberInfo element of the GetMembers reply).
 * Username and Pin tell whether the member already has an online login.
 */
public class GetMembers {
	/**
	 * MemNum
	 */
	private String memNum;
	/**
	 * MemberId
	 */
	private String memberID;
	/**
	 * Email
	 */
	private String email;
	/**
	 * Username
	 */
	private String userName;
	/**
	 * Pin
	 */
	private String pin;

	/**
	 * MemNum is kept as text, so any leading zeros survive. Compare it as a string, not as a
	 * number.
	 */
	public String getMemNum() {
		return memNum;
	}

	public void setMemNum(String memNum) {
		this.memNum = memNum;
	}

	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Read together with getPin to tell whether an online login exists. Either may be null when
	 * its element was absent.
	 */
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

}
