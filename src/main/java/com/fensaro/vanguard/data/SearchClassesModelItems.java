/*
 * Shared, lazily created holder for the class search filters: site, category, service, instructor,
 * date and time choices, plus integer-keyed check maps for those lists. Callers write selections
 * through the setters and read them back later. setNullValues clears only the core class-search
 * fields, leaving the program, last-selected and detail fields intact. Setters and getters pass
 * references, so changing a returned map changes the stored one.
 */
package com.fensaro.vanguard.data;

import com.fensaro.vanguard.dataobjects.transfer.Category;
import com.fensaro.vanguard.dataobjects.transfer.Instructors;
import com.fensaro.vanguard.dataobjects.transfer.Services;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;

import java.util.HashMap;

public final class SearchClassesModelItems {

    private static SearchClassesModelItems instance;
    /**
     * Holds the full SiteList chosen for class search; programSiteId holds a separate choice read
     * by the program fields.
     */
    private SiteList siteId;
    private SiteList programSiteId;
    private Category category;
    private Services service;
    private Instructors instructor;
    private String date, time, dateDetail, classType, startTime, endTime;
    /**
     * Defaults to false and is not cleared by setNullValues.
     */
    private boolean programStatus;
    /**
     * Each map is null until set, and setNullValues puts four of them back to null, so callers
     * must null-check before reading entries.
     */
    private HashMap<Integer, Boolean> categoryCheck, locationChecked, classesCheck, instructorCheck, programsInstructorCheck, programsLocationChecked;

    /**
     * Not touched by setNullValues, so these survive a reset.
     */
    private String lastSelectedSiteId;
    private String lastSelectedCategory;
    private String lastSelectedService;

    /**
     * String constants for callers; this class declares them but doesn't read them.
     */
    public static final String ALL_CLASSES_CONSTANT = "00000000-0000-0000-0000-000000000000";
    public static final String INSTRUCTORS_CONSTANT = "0";
    public static final String ALL_CLASSES = "All Classes";
    public static final String ALL_CATEGORIES = "All Categories";
    public static final String ALL_INSTRUCTORS = "All Instructor";


    private SearchClassesModelItems() {

    }

    /**
     * Resets the search selections to null.
     */

    public static void setNullValues() {

        // Resets category, service, site, instructor, date, time and four check maps.
        // programSiteId, programStatus, the two program maps, dateDetail, classType, startTime,
        // endTime and the three lastSelected strings keep their values.
        getInstance().setCategory(null);
        getInstance().setService(null);
        getInstance().setSiteId(null);
        getInstance().setInstructor(null);
        getInstance().setDate(null);
        getInstance().setTime(null);
        getInstance().setInstructorCheck(null);
        getInstance().setClassesCheck(null);
        getInstance().setCategoryCheck(null);
        getInstance().setLocationChecked(null);
    }

    /**
     * Creates the instance on first call; setInstance can later replace or clear it.
     */
    public static SearchClassesModelItems getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new SearchClassesModelItems();
            return instance;
        }
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public Services getService() {
        return service;
    }

    public void setService(Services service) {
        this.service = service;
    }

    public Instructors getInstructor() {
        return instructor;
    }

    public void setInstructor(Instructors instructor) {
        this.instructor = instructor;
    }

    /**
     * Replaces the shared instance; passing null makes the next getInstance build a fresh object
     * with every field at its default, a fuller reset than setNullValues.
     */
    public static void setInstance(SearchClassesModelItems instance) {
        SearchClassesModelItems.instance = instance;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public SiteList getSiteId() {
        return siteId;
    }

    public void setSiteId(SiteList siteInfo) {
        this.siteId = siteInfo;
    }

    /**
     * Returns the stored map itself, not a copy, so edits by the caller change the saved
     * selection.
     */
    public HashMap<Integer, Boolean> getCategoryCheck() {
        return categoryCheck;
    }

    /**
     * Stores the caller's map by reference.
     */
    public void setCategoryCheck(HashMap<Integer, Boolean> category) {
        this.categoryCheck = category;
    }

    public HashMap<Integer, Boolean> getLocationChecked() {
        return locationChecked;
    }

    public void setLocationChecked(HashMap<Integer, Boolean> location) {
        this.locationChecked = location;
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

    public void setInstructorCheck(HashMap<Integer, Boolean> mInstructorCheck) {
        this.instructorCheck = mInstructorCheck;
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

    /**
     * dateDetail, classType, startTime and endTime are plain strings with no format checks.
     */
    public String getDateDetail() {
        return dateDetail;
    }

    public void setDateDetail(String dateDetail) {
        this.dateDetail = dateDetail;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public HashMap<Integer, Boolean> getProgramsLocationChecked() {
        return programsLocationChecked;
    }

    public void setProgramsLocationChecked(HashMap<Integer, Boolean> programsLocationChecked) {
        this.programsLocationChecked = programsLocationChecked;
    }

    public SiteList getProgramSiteId() {
        return programSiteId;
    }

    public void setProgramSiteId(SiteList programSiteId) {
        this.programSiteId = programSiteId;
    }

    public HashMap<Integer, Boolean> getProgramsInstructorCheck() {
        return programsInstructorCheck;
    }

    public void setProgramsInstructorCheck(HashMap<Integer, Boolean> programsInstructorCheck) {
        this.programsInstructorCheck = programsInstructorCheck;
    }

    /**
     * False until setProgramStatus(true) is called.
     */
    public boolean isProgramStatus() {
        return programStatus;
    }

    public void setProgramStatus(boolean programStatus) {
        this.programStatus = programStatus;
    }
}
