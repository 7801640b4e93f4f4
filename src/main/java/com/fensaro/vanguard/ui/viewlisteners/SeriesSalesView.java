/*
 * Callbacks for series-sales data: a SeriesSales list on success, or a network error, failed
 * response or error message.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.SeriesSales;

import java.util.List;

public interface SeriesSalesView {
    public void onNetworkError();
    public void onResponseFailed();
    public void showErrorMessage(String message);
    public void onGetSeriesSalesData(List<SeriesSales> seriesSalesList);

}
