/*
 * Callback contract that delivers one GetInvoiceNumberBySite on success, plus error-text,
 * network-error and failed-response methods.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.GetInvoiceNumberBySite;

public interface InvoiceView {
    void showErrorMessageInvoice(String errorMsg);
    void onSuccessInvoice(GetInvoiceNumberBySite invoiceInfo);
    void onNetworkErrorInvoice();
    void onResponseFailedInvoice();
}
