/*
 * Holds the current class-schedule search selections in one shared, lazily created instance. It
 * stores the chosen category, module, service, site, instructors, resources, date, time and
 * duration, along with maps from an Integer key to a checked flag for each filter and the last
 * selected site, category and service strings. Callers reach the instance through getInstance,
 * then read or replace fields through plain getters and setters. The two static reset methods
 * clear different groups of fields on that same instance. Calling setInstance with null makes the
 * next getInstance build a fresh object with every field back at its default.
 */
package com.fensaro.vanguard.data;

import com.fensaro.vanguard.dataobjects.transfer.Category;
import com.fensaro.vanguard.dataobjects.transfer.Duration;
import com.fensaro.vanguard.dataobjects.transfer.Instructors;
import com.fensaro.vanguard.dataobjects.transfer.Module;
import com.fensaro.vanguard.dataobjects.transfer.Resources;
import com.fensaro.vanguard.dataobjects.transfer.Services;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;
import com.fensaro.vanguard.dataobjects.transfer.TimeList;

import java.util.ArrayList;
import java.util.HashMap;

public final class SearchScheduleModelItems {
	public static final String ALL_CLASSES_CONSTANT = "00000000-0000-0000-0000-000000000000";
	public static final String INSTRUCTORS_CONSTANT = "0";
	public static final String ALL_INSTRUCTORS =  "All Instructor";
	public static final String ALL_RESOURCES =  "All Resources";

	private Category category;
	private Module module;
	private Services service;
	private SiteList siteId;
	/**
	 * The instructor and resource lists start empty. Both reset methods set them to null, though,
	 * so after a reset the getters return null instead of an empty list and callers have to check
	 * for that.
	 */
	private ArrayList<Instructors> instructor = new ArrayList<Instructors>();
	private ArrayList<Resources> resource = new ArrayList<Resources>();
	private String date;
	/**
	 * None of the check maps is created here. Each stays null until a setter supplies one, and the
	 * resets put most of them back to null.
	 */
	private HashMap<Integer, Boolean> moduleCheck;
	private HashMap<Integer, Boolean> categoryCheck;
	private HashMap<Integer, Boolean> classesCheck;
	private HashMap<Integer, Boolean> instructorCheck;
	private HashMap<Integer, Boolean> locationChecked;
	private HashMap<Integer, Boolean> timeCheck;
	private HashMap<Integer, Boolean> resourceCheck;
	private HashMap<Integer, Boolean> durationCheck;
	private Duration duration;
	
	
	/**
	 * Created by the first getInstance call and shared by every static method in this class.
	 * setInstance can overwrite it or clear it.
	 */
	private static SearchScheduleModelItems instance = null;
	private TimeList time;
	
	/**
	 * Neither reset method touches these three strings, so they keep their values when the other
	 * selections are cleared.
	 */
	private String lastSelectedSiteId;
	private String lastSelectedCategory;
	private String lastSelectedService;
	
	private SearchScheduleModelItems() {}
	
	/**
	 * Clears category, service, site, instructors, resources, date, duration and the instructor,
	 * classes, category, location, duration and resource check maps. It leaves module,
	 * moduleCheck, time, timeCheck and the last-selected strings as they were.
	 */
	public static void setNullValues() {
		getInstance().setCategory(null);
		getInstance().setService(null);
		getInstance().setSiteId(null);
		getInstance().setInstructor(null);
		getInstance().setDate(null);
		getInstance().setInstructorCheck(null);
		getInstance().setClassesCheck(null);
		getInstance().setCategoryCheck(null);
		getInstance().setLocationChecked(null);
		getInstance().setDurationCheck(null);
		getInstance().setDuration(null);
		getInstance().setResource(null);
		getInstance().setResourceCheck(null);
	}
	
	/**
	 * Clears the same fields as setNullValues except siteId, so the chosen site survives. The date
	 * field is cleared as well, so a caller picking a new date has to set it again after this
	 * call.
	 */
	public static void setNullOnDateSelect() {
		getInstance().setCategory(null);
		getInstance().setService(null);
		getInstance().setInstructor(null);
		getInstance().setDate(null);
		getInstance().setInstructorCheck(null);
		getInstance().setClassesCheck(null);
		getInstance().setCategoryCheck(null);
		getInstance().setLocationChecked(null);
		getInstance().setDurationCheck(null);
		getInstance().setDuration(null);
		getInstance().setResource(null);
		getInstance().setResourceCheck(null);
	}
	
	/**
	 * Builds the instance on the first call, or on the first call after setInstance(null). Every
	 * later call returns that same object.
	 */
	public static SearchScheduleModelItems getInstance() {
		if (instance == null) {
			instance = new SearchScheduleModelItems();
		}
		return instance;
	}

	public Category getCategory() {
		
		return category;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

	public Module getModule() {
		return module;
	}

	public void setModule(Module module) {
		this.module = module;
	}

	public Services getService() {
		return service;
	}

	public void setService(Services service) {
		this.service = service;
	}

	public HashMap<Integer, Boolean> getModuleCheck() {
		return moduleCheck;
	}

	public void setModuleCheck(HashMap<Integer, Boolean> moduleCheck) {
		this.moduleCheck = moduleCheck;
	}

	public ArrayList<Instructors> getInstructor() {
		return instructor;
	}

	public void setInstructor(ArrayList<Instructors> instructor) {
		this.instructor = instructor;
	}

	/**
	 * Replaces the shared instance that getInstance and both reset methods use. Passing null
	 * forces a fresh, empty instance on the next getInstance call.
	 */
	public static void setInstance(SearchScheduleModelItems instance) {
		SearchScheduleModelItems.instance = instance;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public TimeList getTime() {
		return time;
	}

	public void setTime(TimeList time) {
		this.time = time;
	}

	public SiteList getSiteId() {
		return siteId;
	}

	/**
	 * Stores the whole SiteList object passed in under the field named siteId, not just an id
	 * string.
	 */
	public void setSiteId(SiteList siteInfo) {
		this.siteId = siteInfo;
	}

	public HashMap<Integer, Boolean> getCategoryCheck() {
		return categoryCheck;
	}

	public void setCategoryCheck(HashMap<Integer, Boolean> categoryCheck) {
		this.categoryCheck = categoryCheck;
	}

	public HashMap<Integer, Boolean> getLocationChecked() {
		return locationChecked;
	}

	public void setLocationChecked(HashMap<Integer, Boolean> locationChecked) {
		this.locationChecked = locationChecked;
	}

	public HashMap<Integer, Boolean> getClassesCheck() {
		return classesCheck;
	}

	public void setClassesCheck(HashMap<Integer, Boolean> classesCheck) {
		this.classesCheck = classesCheck;
	}

	public HashMap<Integer, Boolean> getInstructorCheck() {
		return instructorCheck;
	}

	public void setInstructorCheck(HashMap<Integer, Boolean> instructorCheck) {
		this.instructorCheck = instructorCheck;
	}

	public String getLastSelectedSiteId() {
		return lastSelectedSiteId;
	}

	public void setLastSelectedSiteId(String lastSelectedSiteId) {
		this.lastSelectedSiteId = lastSelectedSiteId;
	}
	
	public String getLastSelectedCategory() {
		return lastSelectedCategory;
	}

	public void setLastSelectedCategory(String lastSelectedCategory) {
		this.lastSelectedCategory = lastSelectedCategory;
	}

	public String getLastSelectedService() {
		return lastSelectedService;
	}

	public void setLastSelectedService(String lastSelectedService) {
		this.lastSelectedService = lastSelectedService;
	}

	public HashMap<Integer, Boolean> getTimeCheck() {
		return timeCheck;
	}

	public void setTimeCheck(HashMap<Integer, Boolean> timeCheck) {
		this.timeCheck = timeCheck;
	}

	public HashMap<Integer, Boolean> getResourceCheck() {
		return resourceCheck;
	}

	public void setResourceCheck(HashMap<Integer, Boolean> resourceCheck) {
		this.resourceCheck = resourceCheck;
	}

	public HashMap<Integer, Boolean> getDurationCheck() {
		return durationCheck;
	}

	public void setDurationCheck(HashMap<Integer, Boolean> durationCheck) {
		this.durationCheck = durationCheck;
	}

	public Duration getDuration() {
		return duration;
	}

	public void setDuration(Duration duration) {
		this.duration = duration;
	}

	public ArrayList<Resources> getResource() {
		return resource;
	}

	public void setResource(ArrayList<Resources> resource) {
		this.resource = resource;
	}

}
