/*
 * Declares the program-validation and cart-clearing requests that a presenter can start.
 */
package com.fensaro.vanguard.presenter;

public interface ValidateMembersForProgramPresenter {

    void getValidateMembersForProgramPresenter(String programScheduleId, String memNumber, boolean isEnrollinWaitList);

    void clearCartPrograms();

}
