/*
 * Callbacks that each deliver one lookup list for schedule search, covering durations, categories,
 * resources, services, instructors, sites and times. A single onNetworkError hook is the only
 * error path.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.Category;
import com.fensaro.vanguard.dataobjects.transfer.Duration;
import com.fensaro.vanguard.dataobjects.transfer.Instructors;
import com.fensaro.vanguard.dataobjects.transfer.Resources;
import com.fensaro.vanguard.dataobjects.transfer.Services;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;
import com.fensaro.vanguard.dataobjects.transfer.TimeList;

import java.util.ArrayList;
import java.util.List;

public interface SearchSchedulesView {
    public void onNetworkError();
    /**
     * The parameter is named daysList, but its elements are Duration objects.
     */
    public void getDurationList(List<Duration> daysList);
    public void getCategoriesSuccess(List<Category> categoryList);
    public void getResourcesSuccess(List<Resources> resourcesList);
    public void getServicesSuccess(List<Services> servicesList);
    public void getInstructorsSuccess(List<Instructors> instructorList);
    /**
     * Site info alone is typed ArrayList rather than List, and an implementing override must use
     * that same type.
     */
    public void onGetSiteInfoSuccess(ArrayList<SiteList> siteInfo);
    public void getTimeList(List<TimeList> timeList);
}
