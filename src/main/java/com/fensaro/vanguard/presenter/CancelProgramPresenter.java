/*
 * Contract for cancelling a member's program enrollment by program guid.
 */
package com.fensaro.vanguard.presenter;

public interface CancelProgramPresenter {
    void cancelProgram(String programGuid, String memberId);
}
