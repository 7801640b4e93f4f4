/*
 * Declares the request behind getMemberRemainingSS, keyed by member, schedule, site and service.
 */
package com.fensaro.vanguard.presenter;

public interface GetMemberRemainingSSPresenter {
    void getMemberRemainingSS(String loggedInMemberId, String scheduleId, String siteID, String serviceGuid, boolean isReservationBlocked);
}
