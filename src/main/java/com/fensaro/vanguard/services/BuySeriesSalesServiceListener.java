/*
 * Callbacks for the series-sales lookups: site list, class search results as Services, and
 * categories, plus one failure signal shared by all three.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.Category;
import com.fensaro.vanguard.dataobjects.transfer.Services;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;

import java.util.ArrayList;
import java.util.List;

public interface BuySeriesSalesServiceListener {
    void onReponseFailed();

    void allSiteInfo(ArrayList<SiteList> siteLists);

    void getAllClasses(List<Services> servicesList);

    void getCategories(List<Category> categories);
}
