/*
 * Callback contract for a programs lookup, with one method per kind of parsed list (sites,
 * courses, programs, categories, instructors, user-defined fields, buddies) and a single failure
 * signal.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.BuddyList;
import com.fensaro.vanguard.dataobjects.transfer.CourseList;
import com.fensaro.vanguard.dataobjects.transfer.ProgramCategory;
import com.fensaro.vanguard.dataobjects.transfer.ProgramFiler;
import com.fensaro.vanguard.dataobjects.transfer.ProgramList;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;
import com.fensaro.vanguard.dataobjects.transfer.UdfList;

import java.util.ArrayList;
import java.util.List;

public interface ProgramsServiceListener
{
    /**
     * This is the only method here that takes an ArrayList rather than a List, so an
     * implementation receives the concrete type.
     */
    public void allSiteInfo(ArrayList<SiteList> siteList);

    public void getCoursesList(List<CourseList> courseList);

    public void getProgramsList(List<ProgramList> programList);

    public void getCategoriesList(List<ProgramCategory> categoryList);

    public void getAllInstructors(List<ProgramFiler> instructorList);

    public void  getUdfList(List<UdfList> udfList);

    void getBuddyList(List<BuddyList> buddyLists);

  /**
   * Carries no error detail, unlike the failure callback of RelatedAccountServiceListener.
   */
  public void onReponseFailed();
}
