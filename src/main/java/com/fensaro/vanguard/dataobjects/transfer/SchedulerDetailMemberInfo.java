/*
 * Carries one member's scheduling details (ids, booking time, name, host, payment, email, two SS
 * totals and check-in state) plus an error flag, error text and a message, as a Serializable bean.
 * Each field is written and read only through its own setter and getter; none is derived from
 * another.
 */
package com.fensaro.vanguard.dataobjects.transfer;

import java.io.Serializable;

public class SchedulerDetailMemberInfo implements Serializable {
	/** MEMBER ID */
	private String MemberId;
	/** MEMNUM */
	private String MemNum;
	/** TIME BOOK */
	private String TimeBook;
	/** ISNONMEMBER */
	private String IsNonMember;
	/** MEMBER NAME */
	private String memberName;
	/** HOST */
	private boolean IsHost;
	/** PAYSTATUS */
	private String PayStatus;
	/** EMAIL */
	private String Email;
	/**
	 * Both totals are kept as strings exactly as given, so callers must parse them before doing
	 * arithmetic.
	 */
	private String TotalCurrentSS;
	private String TotalAvailSS;
	/** IS CHECKIN */
	private boolean IsCheckin;
	/** MEMBER SITE ID */
	private String memSiteId;
	/**
	 * Paired with errorMsg; the flag is not set when an error message is stored, so callers set
	 * both.
	 */
	private boolean isException;
	/** ERROR MESSAGE */
	private String errorMsg;
	/** MESSAGE */
	private String message = "";
	
	/**
	 * These two flags are stored apart from IsCheckin and PayStatus; setting one does not update
	 * the other.
	 */
	private boolean hasMemberCheckedIn;
	private boolean hasMemberPaid;
	public boolean isHasMemberCheckedIn() {
		return hasMemberCheckedIn;
	}
	public void setHasMemberCheckedIn(boolean hasMemberCheckedIn) {
		this.hasMemberCheckedIn = hasMemberCheckedIn;
	}
	public boolean isHasMemberPaid() {
		return hasMemberPaid;
	}
	public void setHasMemberPaid(boolean hasMemberPaid) {
		this.hasMemberPaid = hasMemberPaid;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public String getMemberId() {
		return MemberId;
	}
	public void setMemberId(String memberId) {
		MemberId = memberId;
	}
	public String getMemNum() {
		return MemNum;
	}
	public void setMemNum(String memNum) {
		MemNum = memNum;
	}
	public String getTimeBook() {
		return TimeBook;
	}
	public void setTimeBook(String timeBook) {
		TimeBook = timeBook;
	}
	/**
	 * Unlike the host and check-in flags, the non-member marker is a string, so callers compare
	 * its text rather than test a boolean.
	 */
	public String getIsNonMember() {
		return IsNonMember;
	}
	public void setIsNonMember(String isNonMember) {
		IsNonMember = isNonMember;
	}
	public boolean isHost() {
		return IsHost;
	}
	public void setIsHost(boolean isHost) {
		IsHost = isHost;
	}
	public String getPayStatus() {
		return PayStatus;
	}
	public void setPayStatus(String payStatus) {
		PayStatus = payStatus;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getTotalCurrentSS() {
		return TotalCurrentSS;
	}
	public void setTotalCurrentSS(String totalCurrentSS) {
		TotalCurrentSS = totalCurrentSS;
	}
	public String getTotalAvailSS() {
		return TotalAvailSS;
	}
	public void setTotalAvailSS(String totalAvailSS) {
		TotalAvailSS = totalAvailSS;
	}
	public boolean isCheckin() {
		return IsCheckin;
	}
	public void setIsCheckin(boolean isCheckin) {
		IsCheckin = isCheckin;
	}
	public boolean isException() {
		return isException;
	}
	public void setIsException(boolean isException) {
		this.isException = isException;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	/**
	 * Returns an empty string rather than null until setMessage is called, because the field
	 * starts as an empty string.
	 */
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getMemSiteId() {
		return memSiteId;
	}
	public void setMemSiteId(String memSiteId) {
		this.memSiteId = memSiteId;
	}
	
	
}
