/*
 * Contract for changing a member's password, plus steps to encrypt passwords, fetch the password
 * rules and validate a new password.
 */
package com.fensaro.vanguard.presenter;

public interface ChangePasswordPresenter {

    void changePassword(String oldPassword, String newPassword, String confirmPassword, String memberId);

    void encryptPassword(String oldPassword);

    void encryptNewPassword(String newPassword);

    void getPasswordRules();

    void validatePassword(String newPassword);

}
