/*
 * Callback contract with separate success methods for getting, validating, encrypting, encrypting
 * a new, and changing a password. They share one error-text callback and one network-error
 * callback.
 */
package com.fensaro.vanguard.ui.viewlisteners;

public interface ChangePasswordView {
    void showErrorMessageBookReservation(String errorMsg);
    void onGetPasswordSuccess(String msg);
    void onValidatePasswordSuccess();
    void onEncryptPasswordSuccess(String msg);
    void onEncryptNewPasswordSuccess(String msg);
    void onChangePasswordSuccess(String msg);
    void onNetworkErrorBookReservation();
}
