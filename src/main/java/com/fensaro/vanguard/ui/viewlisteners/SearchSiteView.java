/*
 * Callbacks for site search: club radii, zip-code matches and site info, each as a list, plus a
 * network error. Unlike the other search views, site info here is typed List.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.RadiiInfo;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;
import com.fensaro.vanguard.dataobjects.transfer.ZipCodeInfo;

import java.util.List;

public interface SearchSiteView {
    public void onClubRadii(List<RadiiInfo> radiiInfoList);
    public void onZipCodeSearch(List<ZipCodeInfo> zipCodeInfoList);
    public void onGetSiteInfoSuccess(List<SiteList> siteInfo);
    public void onNetworkError();
}
