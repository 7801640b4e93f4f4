/*
 * Single-method contract for member login, taking two string identifiers.
 */
package com.fensaro.vanguard.presenter;

public interface LoginPresenter {

	public void memberLogin(String mId, String pId);
}
