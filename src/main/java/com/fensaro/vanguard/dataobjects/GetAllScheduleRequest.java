package com.fensaro.vanguard.dataobjects;

import com.fensaro.vanguard.dataobjects.transfer.Instructors;
import com.fensaro.vanguard.dataobjects.transfer.Resources;

import java.util.ArrayList;

/**
 * What a search for free appointment or facility slots asks for: the service, site, day, length
 * and start, the providers and resources to limit it to, and the page. The presenter copies these
 * values into the placeholders of the getavailableschedulepaging template.
 */
public class GetAllScheduleRequest {

	/** Service guid (##SERVICEGUID##). */
	private String serviceId;

	/** Site searched (##SITEID##). */
	private String siteId;

	/** Day searched, yyyy-MM-dd (##DATE##). */
	private String date;

	/** Length of the booking in minutes (##DURATION##). */
	private String durationMinutes;

	/** Earliest start as minutes into the day, "0" for all day (##MINS##). */
	private String startMinutes;

	/** "true" to search the whole day (##ALLDAY##). */
	private String isAllDay;

	/** Page of results, from "1" (##PAGENO##). */
	private String pageNumber;

	/** Member searching, "0" for none. */
	private String memberId;

	/** Providers to limit the search to; null or empty for all. */
	private ArrayList<Instructors> instructors;

	/** Resources to limit the search to; null or empty for all. */
	private ArrayList<Resources> resources;

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDurationMinutes() {
		return durationMinutes;
	}

	/**
	 * Whole minutes as text, for example "90" for a 1 hr 30 min length. Duration.getTotalMins
	 * supplies this form.
	 */
	public void setDurationMinutes(String durationMinutes) {
		this.durationMinutes = durationMinutes;
	}

	public String getStartMinutes() {
		return startMinutes;
	}

	/**
	 * Minutes after midnight as text, for example 9:30 is 9 × 60 + 30 = "570".
	 */
	public void setStartMinutes(String startMinutes) {
		this.startMinutes = startMinutes;
	}

	public String getIsAllDay() {
		return isAllDay;
	}

	/**
	 * The text "true", not a boolean, because it is copied into the template.
	 */
	public void setIsAllDay(String isAllDay) {
		this.isAllDay = isAllDay;
	}

	public String getPageNumber() {
		return pageNumber;
	}

	/**
	 * Pages count from "1", not "0".
	 */
	public void setPageNumber(String pageNumber) {
		this.pageNumber = pageNumber;
	}

	/**
	 * "0" when no member is searching.
	 */
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public ArrayList<Instructors> getInstructors() {
		return instructors;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list show here.
	 */
	public void setInstructors(ArrayList<Instructors> instructors) {
		this.instructors = instructors;
	}

	public ArrayList<Resources> getResources() {
		return resources;
	}

	public void setResources(ArrayList<Resources> resources) {
		this.resources = resources;
	}

}
