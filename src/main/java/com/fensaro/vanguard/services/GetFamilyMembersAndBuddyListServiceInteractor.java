package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

/**
 * <p>
 * GetFamilyMembersAndBuddyListServiceInteractor.
 * </p>
 *
 */
public interface GetFamilyMembersAndBuddyListServiceInteractor {

    /**
     * <p>
     * addServiceListener.
     * </p>
     * @param serviceListener serviceListener
     */
    void addServiceListener(GetFamilyMembersAndBuddyListServiceListener serviceListener);
    /**
     * <p>
     * sendGetFamilyMembersAndBuddyListRequest.
     * </p>
     * @param input input
     */
    void sendGetFamilyMembersAndBuddyListRequest(RequestInput input);


}
