package com.fensaro.vanguard.dataobjects.transfer;

/**
 * Plain holder for one member on a schedule. Booleans default to false and strings to null until
 * set.
 */
public class ScheduleMember {
	private String memberId;
	private String memNum;
	private String memberName;
	private String timeBook;
	private boolean isNonMember;

	/** HOST */
	private boolean isHost;
	/** PAYSTATUS */
	private String payStatus;
	
	/** EMAIL */
	private String email;
	
	/**
	 * Kept as a String like totalAvailSS, so any numeric use must parse it and handle null or
	 * non-numeric text.
	 */
	private String totalCurrentSS;
	
	private String totalAvailSS;
	
	private boolean isCheckin;

	/**
	 * @return the memberId
	 */
	public String getMemberId() {
		return memberId;
	}

	/**
	 * @param memberId
	 *            the memberId to set
	 */
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	/**
	 * @return the memNum
	 */
	public String getMemNum() {
		return memNum;
	}

	/**
	 * @param memNum
	 *            the memNum to set
	 */
	public void setMemNum(String memNum) {
		this.memNum = memNum;
	}

	/**
	 * @return the memberName
	 */
	public String getMemberName() {
		return memberName;
	}

	/**
	 * @param memberName
	 *            the memberName to set
	 */
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	/**
	 * @return the timeBook
	 */
	public String getTimeBook() {
		return timeBook;
	}

	/**
	 * @param timeBook
	 *            the timeBook to set
	 */
	public void setTimeBook(String timeBook) {
		this.timeBook = timeBook;
	}

	/**
	 * @return the isNonMember
	 */
	public boolean isNonMember() {
		return isNonMember;
	}

	/**
	 * @param isNonMember
	 *            the isNonMember to set
	 */
	public void setNonMember(boolean isNonMember) {
		this.isNonMember = isNonMember;
	}

	/**
	 * @return the isHost
	 */
	public boolean isHost() {
		return isHost;
	}

	/**
	 * @param isHost
	 *            the isHost to set
	 */
	public void setHost(boolean isHost) {
		this.isHost = isHost;
	}

	/**
	 * @return the payStatus
	 */
	public String getPayStatus() {
		return payStatus;
	}

	/**
	 * @param payStatus
	 *            the payStatus to set
	 */
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @param email
	 *            the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @return the totalCurrentSS
	 */
	public String getTotalCurrentSS() {
		return totalCurrentSS;
	}

	/**
	 * @param totalCurrentSS
	 *            the totalCurrentSS to set
	 */
	public void setTotalCurrentSS(String totalCurrentSS) {
		this.totalCurrentSS = totalCurrentSS;
	}

	/**
	 * @return the totalAvailSS
	 */
	public String getTotalAvailSS() {
		return totalAvailSS;
	}

	/**
	 * @param totalAvailSS
	 *            the totalAvailSS to set
	 */
	public void setTotalAvailSS(String totalAvailSS) {
		this.totalAvailSS = totalAvailSS;
	}

	/**
	 * @return the isCheckin
	 */
	public boolean isCheckin() {
		return isCheckin;
	}

	/**
	 * @param isCheckin
	 *            the isCheckin to set
	 */
	public void setCheckin(boolean isCheckin) {
		this.isCheckin = isCheckin;
	}

	
}
