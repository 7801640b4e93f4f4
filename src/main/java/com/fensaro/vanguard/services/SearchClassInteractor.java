/*
 * Request side of class searching: four send methods for sites, classes, instructors and
 * categories, each answered through the SearchClassServiceListener registered with
 * addServiceListener.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface SearchClassInteractor
{
    public void sendGetSiteInfo(RequestInput input);

    public void sendSearchClassesInfo(RequestInput input);

    public void sendInstructorsInfo(RequestInput input);

    public void sendCategoryInfo(RequestInput input);

    public void addServiceListener(SearchClassServiceListener serviceListener);
}
