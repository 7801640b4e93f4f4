/*
 * Sends a POST through the injected communication helper and turns the raw reply into a
 * GroupExScheduleResponse for a registered listener. Call
 * addGroupExScheduleInteractorServiceListener before a reply arrives, because both callbacks read
 * the stored listener at that point; a later registration replaces the earlier one.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.GroupExScheduleParser;

public class GroupExScheduleInteractorImpl implements GroupExScheduleInteractor {
    private final ICommunicationHelper helper;
    private GroupExScheduleServiceListener serviceListener;

    public GroupExScheduleInteractorImpl(ICommunicationHelper communicationHelper)
    {
        this.helper = communicationHelper;
    }

    @Override
    public void addGroupExScheduleInteractorServiceListener(GroupExScheduleServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void requestGroupExScheduleInteractor(RequestInput requestInput) {
        helper.executePost(requestInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String pResult) {
                // Logs the full raw body under the CSI tag, then creates a new parser instance for
                // this response.
                Log.d("CSI","Xml is "+pResult);
                GroupExScheduleParser parser = new GroupExScheduleParser();
                serviceListener.groupExScheduleService(parser.parse(pResult));

            }

            @Override
            public void onResponseFailure(VolleyError pError) {

                // The VolleyError is not passed on; the listener learns only that the call failed.
                serviceListener.onReponseFailGroupExScheduleService();
            }
        });
    }
}
