package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.GetFamilyMembersAndBuddyList;

import java.util.ArrayList;

/**
 * <p>
 * GetFamilyMembersAndBuddyListServiceListener.
 * </p>
 *
 */
public interface GetFamilyMembersAndBuddyListServiceListener {

    /**
     * <p>
     * onGetFamilyMembersAndBuddyListSuccess.
     * </p>
     * @param buddyList buddyList
     */
    void onGetFamilyMembersAndBuddyListSuccess(ArrayList<GetFamilyMembersAndBuddyList> buddyList);

    /**
     * <p>
     * onGetFamilyMembersAndBuddyListFailed.
     * </p>
     *
     * @param errorMessage errorMessage
     */
    void onGetFamilyMembersAndBuddyListFailed(String errorMessage);

    /**
     * <p>
     * onNetworkError.
     * </p>
     * @param error error
     */
    void onNetworkError(String error);


}
