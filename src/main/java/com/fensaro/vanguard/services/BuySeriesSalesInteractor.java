/*
 * Contract for a listener and three series-sales lookups (sites, class search and categories),
 * each answered through that listener.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface BuySeriesSalesInteractor {
    public void addServiceListener(final BuySeriesSalesServiceListener serviceListener);
    public void sendGetSiteInfo(final RequestInput inputRequest);
    public void sendSearchClassesInfo(final RequestInput inputRequest);
    public void sendCategoryInfo(final RequestInput inputRequest);
}
