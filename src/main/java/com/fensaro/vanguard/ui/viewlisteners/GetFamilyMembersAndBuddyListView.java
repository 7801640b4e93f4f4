/*
 * Callback contract that delivers the same ArrayList of GetFamilyMembersAndBuddyList type as
 * BookingBuddyListView, under different method names. It also has error-text, failed-response and
 * network-error callbacks.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.GetFamilyMembersAndBuddyList;

import java.util.ArrayList;

public interface GetFamilyMembersAndBuddyListView {
    void showErrorMessageInList(String errorMsg);
    void onNetworkError();
    void onResponseFailedInList();
    void onGetFamilyMembersAndBuddyListSuccess(ArrayList<GetFamilyMembersAndBuddyList> getFamilyMembersAndBuddyList);

}
