/*
 * Fetches account reservation, camp and program data through the communication helper and sends
 * each reply to a parser and a listener callback chosen for that request. sendReservationReq picks
 * the reservation, camps or program parser by the type string captured with the request, while
 * sendProgramClassList always uses ProgramClassListParser. Both paths share one
 * MyAccountsServiceListener, which must be registered before any reply arrives. Both report
 * failures through onReponseFailed with the VolleyError's text.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.GetCampsParser;
import com.fensaro.vanguard.parser.MyAccountsProgramListParser;
import com.fensaro.vanguard.parser.MyaccountsReservationsParser;
import com.fensaro.vanguard.parser.ProgramClassListParser;

public class MyAccountsInteractorImpl implements MyAccountsServiceInteractor {
    private final ICommunicationHelper helper;
    private MyAccountsServiceListener serviceListener;

    public MyAccountsInteractorImpl(ICommunicationHelper communicationHelper) {
        this.helper = communicationHelper;
    }

    @Override
    public void addServiceListener(MyAccountsServiceListener serviceListener)
    {
        this.serviceListener = serviceListener;
    }

    @Override
    public void sendReservationReq(RequestInput requestInput, final String type) {
        helper.executePost(requestInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String pResult) {
                // Example: type "<apis:GetSCHSchedules>" fails this test, matches the next one,
                // and the parsed list goes to onGetBookingsSuccess. An empty type selects
                // GetCampsParser, "programs" selects MyAccountsProgramListParser, and any other
                // value calls no listener method at all.
                if (type.equals("<apis:GetGroupExSchedules>")) {
                    MyaccountsReservationsParser parser = new MyaccountsReservationsParser(type);
                    serviceListener.onGetClassesSuccess(parser.parse(pResult));
                } else if (type.equals("<apis:GetSCHSchedules>")) {
                    MyaccountsReservationsParser parser = new MyaccountsReservationsParser(type);
                    serviceListener.onGetBookingsSuccess(parser.parse(pResult));
                } else if (type.equals("<apis:GetSPASchedules>")) {
                    MyaccountsReservationsParser parser = new MyaccountsReservationsParser(type);
                    serviceListener.onGetSpasSuccess(parser.parse(pResult));
                } else if (type.equals("")) {
                    GetCampsParser parser = new GetCampsParser();
                    serviceListener.onGetCampsSuccess(parser.parse(pResult));
                } else if(type.equals("programs")){
                    MyAccountsProgramListParser parser= new MyAccountsProgramListParser();
                    serviceListener.onGetProgramSuccess(parser.parse(pResult));
                }
            }

            @Override
            public void onResponseFailure(VolleyError pError) {
                // The VolleyError's toString() text is passed as the failure string.
                serviceListener.onReponseFailed(pError.toString());
            }
        });
    }

    @Override
    public void sendProgramClassList(RequestInput requestInput) {
        helper.executePost(requestInput, new ICommunicator() {
            @Override
            public void onResponseSuccess(String pResult) {
                // Logs the raw body under the CSI tag before parsing it into the class list.
                Log.d("CSI","xml res "+ pResult );
                ProgramClassListParser parser= new ProgramClassListParser();
                serviceListener.onGetProgramClassListSuccess(parser.parse(pResult));
            }

            @Override
            public void onResponseFailure(VolleyError pError) {
                // Shares the same failure callback as sendReservationReq, so the listener cannot
                // tell which request failed from the call alone.
                serviceListener.onReponseFailed(pError.toString());
            }
        });
    }
}
