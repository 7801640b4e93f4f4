package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

/**
 * The Interface GetCardsOnFileInteractor.
 */
public interface GetCardsOnFileInteractor {


    /**
     * Adds the card info service listener.
     *
     * @param serviceListener the service listener
     */
    void addCardInfoServiceListener(GetCardsOnFileServiceListener serviceListener);

    /**
     * Send get cards on file info interactor.
     *
     * @param input the input
     */
    void sendGetCardsOnFileInfoInteractor(RequestInput input);
}
