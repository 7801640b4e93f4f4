/*
 * Callback contract that delivers a CheckMemberHasSeriesSaleForSerive result on success. Error
 * text, a failed response and a network error each have a dedicated method.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.CheckMemberHasSeriesSaleForSerive;

public interface CheckMemHasSSForBookingView {
    void showErrorMessageCheckMemHasSSForBooking(String errorMsg);
    void onCheckMemHasSSForBooking(CheckMemberHasSeriesSaleForSerive checkMemberHasSeriesSaleForSeriveResult);
    void onResFailCheckMemHasSSForBooking();
    void onNetworkErrorCheckMemHasSS();
}
