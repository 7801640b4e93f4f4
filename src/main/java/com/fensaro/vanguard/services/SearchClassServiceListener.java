/*
 * Receives class-search results, one callback per request kind: sites as an ArrayList, classes as
 * Services, instructors and categories as lists, and a failure signal without detail.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.Category;
import com.fensaro.vanguard.dataobjects.transfer.Instructors;
import com.fensaro.vanguard.dataobjects.transfer.Services;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;

import java.util.ArrayList;
import java.util.List;

public interface SearchClassServiceListener
{
    public void allSiteInfo(ArrayList<SiteList> siteList);

    public void getAllClasses(List<Services> servicesList);

    public void getAllInstructors(List<Instructors> instructorsList);

    public void getCategories(List<Category> categoryList);

    public void onReponseFailed();
}
