/*
 * Callback contract that delivers a BookSeriesSalesOnly object on success, and otherwise either an
 * error message string or a network-error notice with no arguments.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.BookSeriesSalesOnly;

public interface BookSeriesSalesOnlyServiceView {
    void showErrorMessageBookSeriesSalesOnly(String errorMsg);
    void onBookSeriesSalesOnlySuccess(BookSeriesSalesOnly response);
    void onNetworkErrorBookSeriesSalesOnly();
}
