/*
 * Callback contract that delivers an ArrayList of GetFamilyMembersAndBuddyList on success.
 * Failures arrive as error text, as a failed response with no arguments, or as a network error.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.GetFamilyMembersAndBuddyList;

import java.util.ArrayList;

public interface BookingBuddyListView {
    void showErrorMessageBuddyListBooking(String errorMsg);
    void onFailedBuddyListBooking();
    void onGetBuddyListBooking(ArrayList<GetFamilyMembersAndBuddyList> getFamilyMembersAndBuddyList);
    void onNetworkErrorBuddyListBooking();
}
