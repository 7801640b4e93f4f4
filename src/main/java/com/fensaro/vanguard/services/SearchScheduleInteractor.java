/*
 * Request side of schedule searching. It offers the four class-search lookups plus resources, time
 * list and duration, seven send methods in all, each answered through the
 * SearchScheduleServiceListener registered with addServiceListener.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface SearchScheduleInteractor
{
    public void sendGetSiteInfo(RequestInput input);

    public void sendSearchClassesInfo(RequestInput input);

    public void sendInstructorsInfo(RequestInput input);

    public void sendCategoryInfo(RequestInput input);

    public void sendResourcesInfo(RequestInput input);

    public void sendTimeListInfo(RequestInput input);

    public void sendDurationInfo(RequestInput input);

    public void addServiceListener(SearchScheduleServiceListener serviceListener);
}
