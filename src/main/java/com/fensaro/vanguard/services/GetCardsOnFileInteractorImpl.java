package com.fensaro.vanguard.services;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.comm.ICommunicationHelper;
import com.fensaro.vanguard.comm.ICommunicator;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.parser.GetCardsOnFileParser;

/**
 * The Class GetCardsOnFileInteractorImpl.
 */
public class GetCardsOnFileInteractorImpl implements GetCardsOnFileInteractor {
    /**
     * The helper.
     */
    private final ICommunicationHelper helper;
    /**
     * The service listener.
     */
    private GetCardsOnFileServiceListener serviceListener;

    /**
     * Instantiates a new gets the cards on file interactor impl.
     *
     * @param helper the helper
     */
    public GetCardsOnFileInteractorImpl(final ICommunicationHelper helper) {
        this.helper = helper;
    }

    /**
     * Adds the card info service listener.
     *
     * @param serviceListener the service listener
     */
    @Override
    public void addCardInfoServiceListener(final GetCardsOnFileServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    /**
     * Send get cards on file info interactor.
     *
     * @param input the input
     */
    @Override
    public void sendGetCardsOnFileInfoInteractor(final RequestInput input) {
        // serviceListener must be added first, since both callbacks use it without a null check.
        helper.executePost(input, new ICommunicator() {

            @Override
            public void onResponseSuccess(final String response) {

                // The parsed list goes straight to the listener, so whatever GetCardsOnFileParser
                // returns for an empty or malformed response is what the listener receives.
                serviceListener.allCardInfoInfoService(new GetCardsOnFileParser().parse(response));
            }

            @Override
            public void onResponseFailure(final VolleyError error) {
                // The failure callback takes no arguments, so the VolleyError is not passed on.
                serviceListener.onReponseFailedService();
            }
        });
    }
}
