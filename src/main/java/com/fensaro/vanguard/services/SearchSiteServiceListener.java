/*
 * Callback contract for a site search: a failure signal with no detail, plus three result
 * callbacks carrying zip code entries, site lists and club radii.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.RadiiInfo;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;
import com.fensaro.vanguard.dataobjects.transfer.ZipCodeInfo;

import java.util.List;

public interface SearchSiteServiceListener {
	public void onReponseFailed();
	public void onZipcodeResponse(List<ZipCodeInfo> zipCodeInfo);
	public void allSiteInfo(List<SiteList> siteList);
	public void clubRadii(List<RadiiInfo> radiiInfo);
}
