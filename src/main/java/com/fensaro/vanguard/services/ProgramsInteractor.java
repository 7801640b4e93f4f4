/*
 * Contract for posting program-related lookups (sites, instructors, additional info, categories,
 * courses, program lists, buddy lists) and delivering their results to a ProgramsServiceListener
 * registered beforehand.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface ProgramsInteractor
{
    //Listener interface
    void addServiceListener(ProgramsServiceListener listener);

    void sendGetSiteInfo(RequestInput requestInput);
    void sendInstructorsInfo(RequestInput requestInput);
    void sendAdditionalInfo(RequestInput requestInput);
    void sendCategoryInfo(RequestInput requestInput);
    void sendCourseInfo(RequestInput requestInput);
    void sendProgramListInfo(RequestInput requestInput);
    void sendBuddyListInfo(RequestInput requestInput);
    void sendPrGetSiteInfo(RequestInput requestInput);

}
