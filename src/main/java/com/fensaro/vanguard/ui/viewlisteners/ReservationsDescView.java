/*
 * Callbacks for cancellation requests. Three success hooks all receive a CanCancelSchedule, so the
 * method called identifies which request finished.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.CanCancelSchedule;

public interface ReservationsDescView {
    public void onNetworkError();
    public void onResponseFailed();
    /**
     * Overload taking an extra boolean. Implementers must provide both this and the one-argument
     * form.
     */
    public void showErrorMessage(String message,boolean finishactivty);
    public void showErrorMessage(String message);
    public void onCancelSchSuccess(CanCancelSchedule cancelSchedule);
    public void onCanCancelSuccess(CanCancelSchedule cancelSchedule);
    public void onCancelClassSuccess(CanCancelSchedule cancelSchedule);

}
