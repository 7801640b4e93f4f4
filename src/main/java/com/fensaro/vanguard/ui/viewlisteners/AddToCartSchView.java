/*
 * Callback contract whose add-to-cart success carries a BookReservation, alongside a clear-cart
 * success message and callbacks for error text, a failed response and a network error.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.BookReservation;

public interface AddToCartSchView {
    void onResponseFailed();
    void showErrorMessage(String errorMsg);
    void onAddToCartSuccess(BookReservation addToCartBookReservation);
    void onNetworkError();
    void onClearCartSuccess(String msg);
}
