/*
 * Callbacks that each deliver one filter list for class search. One network-error hook serves them
 * all, and there is no failure or message hook.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.Category;
import com.fensaro.vanguard.dataobjects.transfer.Instructors;
import com.fensaro.vanguard.dataobjects.transfer.Services;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;

import java.util.ArrayList;
import java.util.List;

public interface SearchClassView {
    public void onNetworkError();
    public void getCategoriesSuccess(List<Category> categoryList);
    public void getServicesSuccess(List<Services> servicesList);
    public void getInstructorsSuccess(List<Instructors> instructorList);
    /**
     * Sites are typed ArrayList, not List, so overrides must match that exact parameter type.
     */
    public void onGetSiteInfoSuccess(ArrayList<SiteList> siteInfo);

}
