/*
 * Declares the request that fetches the waiver text for a class schedule.
 */
package com.fensaro.vanguard.presenter;

public interface WaiverPresenter {
    void getWaiverMessage(String classId);
}
