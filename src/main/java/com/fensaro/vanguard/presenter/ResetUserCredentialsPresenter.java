/*
 * Declares one request: reset a member's credentials by member number.
 */
package com.fensaro.vanguard.presenter;

public interface ResetUserCredentialsPresenter {
    void resetUserCredentials(String memNum);
}
