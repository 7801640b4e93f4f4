/*
 * Declares the lookups a programs presenter offers. The filter calls narrow step by step: each
 * takes site, session and program ids, course lookups add category and course ids, and program
 * lists add a day of week.
 */
package com.fensaro.vanguard.presenter;

public interface ProgramsPresenter {

	void getUdf(String type);

	void getSites();

	void getInstructors(String siteguid, String sessionGuid, String programGuid);

	void getCategories(String siteguid, String sessionGuid, String programGuid, String from);

	void getCourses(String site, String sessionGuid, String programGuid,String category, String courseGuid);

	void getProgramList(String siteguid, String sessionGuid, String programGuid,String category, String courseGuid, String dayOfWeek);

	void getLocations();

	void getBuddies(String buddyId);

	void getPRSites(String site);

	void getInstructorsForSite(String siteGuid);

}
