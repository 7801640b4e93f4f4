/*
 * Receives cancellation outcomes: one success callback per cancellation kind, each carrying the
 * parsed CanCancelSchedule, an ErrorMessage and an int code, plus a failure callback with an
 * optional message.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.transfer.CanCancelSchedule;

public interface ReservationServiceListener
{
    public void onCancelSuccess(CanCancelSchedule canCancelSchedule,ErrorMessage message, int ret);
    public void onCancelClassSuccess(CanCancelSchedule canCancelSchedule,ErrorMessage message, int ret);
    public void onCancelSchSuccess(CanCancelSchedule canCancelSchedule, ErrorMessage message, int ret);
    public void onReponseFailed(String message);
}
