/*
 * Declares the call that sets a member's username, password and email.
 */
package com.fensaro.vanguard.presenter;

public interface UpdateUsernamePwdEmailPresenter {
	void createUserCredentials(String memNum, String userName, String passwrod, String email);
}
