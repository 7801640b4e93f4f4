/*
 * Callback contract that delivers an ArrayList of GetInvoiceNumberBySite on success, whereas
 * InvoiceView receives a single one. Errors have three separate callbacks.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.GetInvoiceNumberBySite;

import java.util.ArrayList;

public interface GetInvoiceNumberBySiteView {
    void showErrorMessage(String errorMsg);
    void onNetworkError();
    void onSuccess(ArrayList<GetInvoiceNumberBySite> getInvoiceNumberBySite);
    void onResponseFailed();
}
