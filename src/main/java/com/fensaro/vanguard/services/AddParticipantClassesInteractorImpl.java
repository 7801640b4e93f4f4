/*
 * Posts a request whose reply is parsed into a list of group exercise members, then reports that
 * list or the failure text to the single registered listener. Both outcomes are logged under the
 * classes module tag before the listener is called.
 */
package com.fensaro.vanguard.services;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.AddParticipantClassesParser;

public class AddParticipantClassesInteractorImpl implements AddParticipantClassesServiceInteractor {

    private final ICommunicationHelper communicationHelper;
    /**
     * Replaced on each addServiceListener call; both callbacks dereference it, so it must be set
     * before sending.
     */
    private AddParticipantClassesServiceListener serviceListener;

    public AddParticipantClassesInteractorImpl(ICommunicationHelper communicationHelper) {
        this.communicationHelper = communicationHelper;
    }

    @Override
    public void addServiceListener(AddParticipantClassesServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void sendAddParticipantClassesRequest(RequestInput inputParms) {

        communicationHelper.executePost(inputParms, new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {

                Log.i("CLASSES_MODULE","BUDDY LIST INTERACTOR " + response);

                AddParticipantClassesParser addParticipantClassesParser = new AddParticipantClassesParser();

                // A new parser is built for each reply, and its list goes straight to the
                // listener.
                serviceListener.onAddParticipantClassesSuccess(addParticipantClassesParser.parse(response));

            }

            @Override
            public void onResponseFailure(VolleyError volleyError) {

                Log.i("CLASSES_MODULE","BUDDY LIST INTERACTOR " + volleyError);

                // The failure text is VolleyError.toString, and onNetworkErrorAddParticipantClass
                // is not called from this class.
                serviceListener.onAddParticipantClassesFailed(volleyError.toString());
            }
        });

    }
}
