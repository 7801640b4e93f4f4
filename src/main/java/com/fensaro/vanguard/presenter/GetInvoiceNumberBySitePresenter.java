/*
 * Contract with one method, getInvoiceNumber, taking a site id string.
 */
package com.fensaro.vanguard.presenter;

public interface GetInvoiceNumberBySitePresenter {
    void getInvoiceNumber(String siteId);
}
