/*
 * Declares the request for a member's login credentials by member number.
 */
package com.fensaro.vanguard.presenter;

public interface GetMemberForgotPasswordPresenter {
    void getUserCredentials(String memNum);
}
