package com.fensaro.vanguard.dataobjects.transfer;

/**
 * The member's account balance by age (Member_GetMemberBalanceInfo). Amounts are the text
 * received, e.g. "12.50".
 */
public class GetMemberBalanceInfo {
	/** MemberId */
	private String memberId;
	/** MemberNumber */
	private String memberNumber;
	/** Current */
	private String current;
	/** Thirty, owed 30 days */
	private String thirty;
	/** Sixty, owed 60 days */
	private String sixty;
	/** Ninety, owed 90 days */
	private String ninety;
	/** Exception Message, when the call failed */
	private String errorMsg;

	/**
	 * MemberId and MemberNumber have setters only, so nothing read from this object depends on
	 * them.
	 */
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setMemberNumber(String memberNumber) {
		this.memberNumber = memberNumber;
	}

	/**
	 * Each age bucket is kept as text, so adding the four amounts needs each one parsed. Null
	 * means the value was never set.
	 */
	public String getCurrent() {
		return current;
	}

	public void setCurrent(String current) {
		this.current = current;
	}

	public String getThirty() {
		return thirty;
	}

	public void setThirty(String thirty) {
		this.thirty = thirty;
	}

	public String getSixty() {
		return sixty;
	}

	public void setSixty(String sixty) {
		this.sixty = sixty;
	}

	public String getNinety() {
		return ninety;
	}

	public void setNinety(String ninety) {
		this.ninety = ninety;
	}

	/**
	 * Null unless an error was stored. Check it before showing the amounts, which may then be
	 * unset.
	 */
	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
