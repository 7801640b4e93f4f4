/*
 * Declares one request for a statement's bytes by statement id, site and member number.
 */
package com.fensaro.vanguard.presenter;

public interface StatementBytesByIdPresenter {
    void getStatementBytesById(int statementId, String siteId, String memNum);
}
