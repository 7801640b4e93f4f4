/*
 * Callback contract whose forgot-password success carries a BookReservation, and otherwise an
 * error text or a network error.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.BookReservation;

public interface ForgotPasswordView {
    void showErrorMessageForgotPassword(String errorMsg);
    void onForgotPasswordSuccess(BookReservation bookReservation);
    void onNetworkErrorForgotPassword();
}
