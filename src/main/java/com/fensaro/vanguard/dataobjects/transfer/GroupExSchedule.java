package com.fensaro.vanguard.dataobjects.transfer;

/**
 * A schedule entry held entirely in Strings and booleans. Declaration order differs from accessor
 * order but has no effect.
 */
public class GroupExSchedule {
	private String siteId;

	/**
	 * Reads shortDesc, which is declared lower in the class.
	 */
	public String getShortDesc() {
		return shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	/**
	 * The dates and times are Strings with no format enforced here.
	 */
	public String getScheduleDateFrom() {
		return scheduleDateFrom;
	}

	public void setScheduleDateFrom(String scheduleDateFrom) {
		this.scheduleDateFrom = scheduleDateFrom;
	}

	public String getScheduleDateTo() {
		return scheduleDateTo;
	}

	public void setScheduleDateTo(String scheduleDateTo) {
		this.scheduleDateTo = scheduleDateTo;
	}

	public String getTimeStart() {
		return timeStart;
	}

	public void setTimeStart(String timeStart) {
		this.timeStart = timeStart;
	}

	public String getInstructorName() {
		return instructorName;
	}

	public void setInstructorName(String instructorName) {
		this.instructorName = instructorName;
	}

	/**
	 * Stored as text; the value is not checked as a URL.
	 */
	public String getInstructorBioUrl() {
		return instructorBioUrl;
	}

	public void setInstructorBioUrl(String instructorBioUrl) {
		this.instructorBioUrl = instructorBioUrl;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getDefaultMapId() {
		return defaultMapId;
	}

	public void setDefaultMapId(String defaultMapId) {
		this.defaultMapId = defaultMapId;
	}

	/**
	 * The capacity, enrolled and waiting counts are all Strings, so callers parse them and must
	 * allow for null.
	 */
	private String memberWaitingCapacity;

	public String getMemberWaitingCapacity() {
		return memberWaitingCapacity;
	}

	public void setMemberWaitingCapacity(String memberWaitingCapacity) {
		this.memberWaitingCapacity = memberWaitingCapacity;
	}

	/**
	 * With the "is" prefix dropped, the accessors are isSSOnly and setSSOnly.
	 */
	public boolean isSSOnly() {
		return isSSOnly;
	}

	public void setSSOnly(boolean isSSOnly) {
		this.isSSOnly = isSSOnly;
	}

	private boolean isSSOnly;

	/**
	 * @return the isCancelled
	 */
	public boolean isCancelled() {
		return isCancelled;
	}

	/**
	 * @param isCancelled
	 *            the isCancelled to set
	 */
	public void setCancelled(boolean isCancelled) {
		this.isCancelled = isCancelled;
	}

	private boolean isCancelled;

	private String paymentRequiredAt;

	/**
	 * @return the paymentRequiredAt
	 */
	public String getPaymentRequiredAt() {
		return paymentRequiredAt;
	}

	/**
	 * @param paymentRequiredAt the paymentRequiredAt to set
	 */
	public void setPaymentRequiredAt(String paymentRequiredAt) {
		this.paymentRequiredAt = paymentRequiredAt;
	}

	private String shortDesc;

	private String scheduleDateFrom;

	private String scheduleDateTo;

	private String timeStart;

	private String instructorName;

	private String instructorBioUrl;

	private String resourceName;

	private String defaultMapId;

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

	private String servieId;

	/**
	 * @return the servieId
	 */
	public String getServieId() {
		return servieId;
	}

	/**
	 * @param servieId
	 *            the servieId to set
	 */
	public void setServieId(String servieId) {
		this.servieId = servieId;
	}

	private String serviceGuid;

	/**
	 * @return the serviceGuid
	 */
	public String getServiceGuid() {
		return serviceGuid;
	}

	/**
	 * @param serviceGuid
	 *            the serviceGuid to set
	 */
	public void setServiceGuid(String serviceGuid) {
		this.serviceGuid = serviceGuid;
	}

	private String equipmentId;

	/**
	 * @return the equipmentId
	 */
	public String getEquipmentId() {
		return equipmentId;
	}

	/**
	 * @param equipmentId
	 *            the equipmentId to set
	 */
	public void setEquipmentId(String equipmentId) {
		this.equipmentId = equipmentId;
	}

	/**
	 * @return the bookingStatus
	 */
	public String getBookingStatus() {
		return bookingStatus;
	}

	/**
	 * @param bookingStatus
	 *            the bookingStatus to set
	 */
	public void setBookingStatus(String bookingStatus) {
		this.bookingStatus = bookingStatus;
	}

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
	 * @return the schedulestatus
	 */
	public String getSchedulestatus() {
		return schedulestatus;
	}

	/**
	 * @param schedulestatus
	 *            the schedulestatus to set
	 */
	public void setSchedulestatus(String schedulestatus) {
		this.schedulestatus = schedulestatus;
	}

	/**
	 * @return the paymentstatus
	 */
	public String getPaymentstatus() {
		return paymentstatus;
	}

	/**
	 * @param paymentstatus
	 *            the paymentstatus to set
	 */
	public void setPaymentstatus(String paymentstatus) {
		this.paymentstatus = paymentstatus;
	}

	private String paymentstatus;

	private String schedulestatus;

	private String memberId;

	private String bookingStatus;

	/**
	 * @return the isSSSetup
	 */
	public boolean isSSSetup() {
		return isSSSetup;
	}

	/**
	 * @param isSSSetup
	 *            the isSSSetup to set
	 */
	public void setSSSetup(boolean isSSSetup) {
		this.isSSSetup = isSSSetup;
	}

	private boolean isSSSetup;

	/**
	 * @return the memberWaiting
	 */
	public String getMemberWaiting() {
		return memberWaiting;
	}

	/**
	 * @param memberWaiting
	 *            the memberWaiting to set
	 */
	public void setMemberWaiting(String memberWaiting) {
		this.memberWaiting = memberWaiting;
	}

	/**
	 * @return the memberEnrolled
	 */
	public String getMemberEnrolled() {
		return memberEnrolled;
	}

	/**
	 * @param memberEnrolled
	 *            the memberEnrolled to set
	 */
	public void setMemberEnrolled(String memberEnrolled) {
		this.memberEnrolled = memberEnrolled;
	}

	/**
	 * @return the memberCapacity
	 */
	public String getMemberCapacity() {
		return memberCapacity;
	}

	/**
	 * @param memberCapacity
	 *            the memberCapacity to set
	 */
	public void setMemberCapacity(String memberCapacity) {
		this.memberCapacity = memberCapacity;
	}

	private String memberWaiting;

	private String memberEnrolled;

	private String memberCapacity;

}
