/*
 * Posts a program waiver request through ICommunicationHelper and reports the reply to a
 * ServiceListener. A successful reply is logged, parsed with ProgramsWaiverParser and passed on
 * with null and 0 as the other two arguments. A failure is reported as onReponseFailed(null),
 * without the error. addServiceListener must be called first, because both callbacks dereference
 * the listener.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.ProgramsWaiverParser;

public class ProgramWaivernteractorImpl implements ServiceInteractor {
    private final ICommunicationHelper communicationHelper;
    private ServiceListener serviceListener;

    //Constructor
    public ProgramWaivernteractorImpl(ICommunicationHelper communicationHelper) {
        this.communicationHelper = communicationHelper;
    }

    @Override
    public void addServiceListener(ServiceListener listener) {
        this.serviceListener = listener;
    }


    @Override
    public void sendParameters(RequestInput parameters) {
        this.communicationHelper.executePost(parameters, new ICommunicator() {
            @Override
            public void onResponseSuccess(String result) {

                // Logs the whole raw reply at info level under the CLASSES_MODULE tag.
                Log.i("CLASSES_MODULE", "WAIVER MSG INTERACTOR " + result);
                serviceListener.onResponseRecieved(new ProgramsWaiverParser().parse(result), null, 0);
            }

            @Override
            public void onResponseFailure(VolleyError error) {
                serviceListener.onReponseFailed(null);
            }

        });

    }

}
