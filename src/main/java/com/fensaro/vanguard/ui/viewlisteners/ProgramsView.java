/*
 * Callbacks that each hand over one list of transfer objects for the programs screen. A single
 * onNetworkError hook serves all of them, and there is no failure or message hook.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.BuddyList;
import com.fensaro.vanguard.dataobjects.transfer.CourseList;
import com.fensaro.vanguard.dataobjects.transfer.ProgramCategory;
import com.fensaro.vanguard.dataobjects.transfer.ProgramFiler;
import com.fensaro.vanguard.dataobjects.transfer.ProgramList;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;
import com.fensaro.vanguard.dataobjects.transfer.UdfList;

import java.util.ArrayList;
import java.util.List;

public interface ProgramsView {
    public void onNetworkError();
    public void getCategoriesSuccess(List<ProgramCategory> programCategories);
    /**
     * Instructors arrive as ProgramFiler objects, not as a separate instructor type.
     */
    public void getInstructorsSuccess(List<ProgramFiler> programFilers);
    public void getProgramList(List<ProgramList> programLists);
    public void getBuddyList(List<BuddyList> buddyLists);
    public void getCourseList(List<CourseList> courseMaster);
    public void getUdfList(List<UdfList> udfLists);
    /**
     * Only site info is typed ArrayList rather than List, so an implementing override must declare
     * exactly that parameter type.
     */
    public void onGetSiteInfoSuccess(ArrayList<SiteList> siteInfo);
}
