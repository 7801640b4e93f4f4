/*
 * Receives schedule-search results: the four class-search callbacks repeated with the same types,
 * plus lists of resources, time list entries and durations. In the shown implementation each send
 * method maps to one success callback here. All seven send methods share the same detail-free
 * onReponseFailed.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.Category;
import com.fensaro.vanguard.dataobjects.transfer.Duration;
import com.fensaro.vanguard.dataobjects.transfer.Instructors;
import com.fensaro.vanguard.dataobjects.transfer.Resources;
import com.fensaro.vanguard.dataobjects.transfer.Services;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;
import com.fensaro.vanguard.dataobjects.transfer.TimeList;

import java.util.ArrayList;
import java.util.List;

public interface SearchScheduleServiceListener
{
    public void allSiteInfo(ArrayList<SiteList> siteList);

    public void getAllClasses(List<Services> servicesList);

    public void getAllInstructors(List<Instructors> instructorsList);

    public void getCategories(List<Category> categoryList);

    public void getAllResources(List<Resources> resourcesList);

    public void getTimeList(List<TimeList> timeLists);

    public void getDuration(List<Duration> durationList);

    public void onReponseFailed();
}
