/*
 * Declares the site-search requests: all sites, sites by zip code, and radii.
 */
package com.fensaro.vanguard.presenter;

public interface SearchSitePresenter {
    void getSiteInfo();

    void getSiteInfoByZipcode(String zipCode);

    void getRadii();

}
