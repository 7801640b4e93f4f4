/*
 * Callback contract with three separate success methods, for a Services list, a Category list and
 * an ArrayList of SiteList. All three share one network-error callback, which takes no message.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.Category;
import com.fensaro.vanguard.dataobjects.transfer.Services;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;

import java.util.ArrayList;
import java.util.List;

public interface BuySeriesSalesView {
    void onNetworkError();

    void getServicesSuccess(List<Services> services);

    void getCategoriesSuccess(List<Category> categories);

    void onGetSiteInfoSuccess(ArrayList<SiteList> siteInfoList);
}
