/*
 * Contract for fetching family members and buddies for a booking slot.
 */
package com.fensaro.vanguard.presenter;

public interface GetFamilyMembersAndBuddyListPresenter {
    void addFamilyMembersAndBuddyList(String searchValue, String searchType, String sesourceId, String providerId, String date, String siteId, String day);
}
