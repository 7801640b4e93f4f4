/*
 * Receives schedule cart results: a parsed BookReservation after adding, the raw response text
 * after clearing, or an error code.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.BookReservation;

public interface AddToCartSchServiceListener {
    void onReponseFailed(final String errorCode);
    void onAddToCartSuccess(BookReservation addToCart);
    void onNetworkError(String errCode);
    void onClearCartSuccess(String clearCart);
}
