package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

/**
 * <p>
 * GetCartByMemberForSSInteractor.
 *  </p>
 */
public interface GetCartByMemberForSSInteractor {

    /**
     * <p>
     * addServiceListener.
     * </p>
     *
     * @param serviceListener serviceListener.
     */
    void addServiceListener(GetCartByMemberForSSService serviceListener);

    /**
     * <p>
     * sendGetServiceAllSSByMemTypeId.
     * </p>
     *
     * @param input the input
     */
    void sendGetServiceAllSSByMemTypeId(RequestInput input);

}
