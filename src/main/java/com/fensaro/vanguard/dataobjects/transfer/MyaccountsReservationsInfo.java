/*
 * Describes one reservation entry for an account view, pairing schedule and site identifiers with
 * participant, session and display strings. Identity rests only on scheduleId: equals and hashCode
 * both use it, so hash-based collections treat two entries with the same schedule as one.
 */
package com.fensaro.vanguard.dataobjects.transfer;

public class MyaccountsReservationsInfo {
	
	private String participant;
	private String siteId;
	private String scheduleId;
	private String scheduleGuid;
	private String scheduleName;
	private String siteName;
	private String type;
	private Sessions session;
	private String memId;
	private String daysOfWeek,resource,timeStart,sectionHeaderDate, equipmentName;
	
	public MyaccountsReservationsInfo(){
		
	}
	
	/**
	 * Sets only scheduleId, which is enough to build a probe object for equality lookups, since
	 * equals ignores every other field.
	 */
	public MyaccountsReservationsInfo(String scheduleId){
		
		this.scheduleId=scheduleId;
	}
	
	/**
	 * Two instances are equal when their scheduleId strings match, whatever their participant,
	 * session or site. For example, entries with scheduleId "7" for different participants are
	 * equal, and adding both to a HashSet keeps only the first. scheduleId must be non-null on
	 * this object because it is dereferenced; an argument that is not a
	 * MyaccountsReservationsInfo, including null, gives false.
	 */
	public boolean equals(Object obj){
		
		if(obj instanceof MyaccountsReservationsInfo){
			MyaccountsReservationsInfo equal=(MyaccountsReservationsInfo)obj;
			return scheduleId.equals(equal.scheduleId);
		}
		return false;
		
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
	public String getScheduleName() {
		return scheduleName;
	}
	public void setScheduleName(String scheduleName) {
		this.scheduleName = scheduleName;
	}
	public String getSiteId() {
		return siteId;
	}
	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}
	public String getSiteName() {
		return siteName;
	}
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	public Sessions getSession() {
		return session;
	}
	public void setSession(Sessions session) {
		this.session = session;
	}
	public String getParticipant() {
		return participant;
	}
	public void setParticipant(String participant) {
		this.participant = participant;
	}
	/**
	 * Hashes scheduleId alone, matching equals so that equal entries land in the same bucket; it
	 * also needs scheduleId to be set.
	 */
	@Override
	public int hashCode() {
		return scheduleId.hashCode();
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	public String getMemId() {
		return memId;
	}

	public void setMemId(String memId) {
		this.memId = memId;
	}

	public String getDaysOfWeek() {
		return daysOfWeek;
	}

	public void setDaysOfWeek(String daysOfWeek) {
		this.daysOfWeek = daysOfWeek;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public String getTimeStart() {
		return timeStart;
	}

	public void setTimeStart(String timeStart) {
		this.timeStart = timeStart;
	}

	public String getSectionHeaderDate() {
		return sectionHeaderDate;
	}

	public void setSectionHeaderDate(String sectionHeaderDate) {
		this.sectionHeaderDate = sectionHeaderDate;
	}

	public String getEquipmentName() {
		return equipmentName;
	}

	public void setEquipmentName(String equipmentName) {
		this.equipmentName = equipmentName;
	}
	

}
