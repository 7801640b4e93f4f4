/*
 * Declares the schedule-search lookups: the class-search steps, instructors filtered by date-time,
 * and time, duration, resource and logged-in category lookups.
 */
package com.fensaro.vanguard.presenter;

public interface SearchSchedulePresenter {

    void getLocations();

    void getCategories(String selectedSiteId);

    void getClasses(String categoryGuid, String selectedSiteId);

    void getInstructors(String serviceGuid, String selectedSiteId, String dateTime);

    void getTimeList(String instructorGuid, String selectedSiteId, String serviceGuid);

    void getDuration(String timeGuid);

    void getResources(String duration, String selectedSiteId, String serviceGuid);

    void getCategoriesForLoggedIn(String selectedSiteId);
}
