package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.GetCardsOnFile;

import java.util.List;

/**
 * The listener interface for receiving cards on file service results.
 */
public interface GetCardsOnFileServiceListener {
    /**
     * All card info info service.
     *
     * @param data the data
     */
    void allCardInfoInfoService(List<GetCardsOnFile> data);

    /**
     * On reponse failed service.
     */
    void onReponseFailedService();

}
