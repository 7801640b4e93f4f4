/*
 * Request side of site searching: site info, search criteria and radii, with replies delivered
 * through the SearchSiteServiceListener set by addServiceListener.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface SearchServiceInteractor
{
    public void sendGetSiteInfo(RequestInput input);

    public void sendSearchCriteria(RequestInput input);

    public void sendRadii(RequestInput input);

    public void addServiceListener(SearchSiteServiceListener serviceListener);
}
