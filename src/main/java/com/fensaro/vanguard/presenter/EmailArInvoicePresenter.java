/*
 * Contract for asking the server to e-mail an AR invoice, identified by an invoice number plus a
 * second id.
 */
package com.fensaro.vanguard.presenter;

public interface EmailArInvoicePresenter {
    void getEmailStatus(String invoiceNumber, String accountingNameIdLong);
}
