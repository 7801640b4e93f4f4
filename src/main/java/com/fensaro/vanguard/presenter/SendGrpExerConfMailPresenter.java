/*
 * Declares one request that sends a confirmation mail for a schedule and member.
 */
package com.fensaro.vanguard.presenter;

public interface SendGrpExerConfMailPresenter {

    void SendGroupMailToFamilyMembers(String scheduleId, String memberId, boolean familyMembersEnrolled);
}
