/*
 * Callback contract that takes the same CheckMemberHasSeriesSaleForSerive result type as
 * CheckMemHasSSForBookingView but uses different method names. Because of this, one class can
 * implement both without the methods merging.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.CheckMemberHasSeriesSaleForSerive;

public interface CheckMemberHasSeriesSaleForSeriveView {
    void onResponseFailedInCheckMemberHasSeriesSaleForSerive();
    void showErrorMessageInCheckMemberHasSeriesSaleForSerive(String errorMsg);
    void onCheckMemberHasSeriesSaleForSeriveSuccess(CheckMemberHasSeriesSaleForSerive checkMemberHasSeriesSaleForSerive);
    void onNetworkError();

}
