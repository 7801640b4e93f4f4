/*
 * Contract for a forgot-password request made with a user name and an e-mail address.
 */
package com.fensaro.vanguard.presenter;

public interface ForgotPasswordPresenter {
    void forgotPassword(String userName, String email);
}
