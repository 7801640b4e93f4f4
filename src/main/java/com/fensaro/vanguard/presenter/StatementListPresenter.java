/*
 * Declares one request method taking a site id and a boolean flag.
 */
package com.fensaro.vanguard.presenter;

public interface StatementListPresenter {

    void getStatementList(String siteId, boolean flag);
}
