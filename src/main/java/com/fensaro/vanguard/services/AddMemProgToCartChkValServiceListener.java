/*
 * Callbacks for the add-program-to-cart validation request: network error, parsed BookReservation,
 * or failure text.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.BookReservation;

public interface AddMemProgToCartChkValServiceListener {

    void onNetworkError(String errorMessage);

    void onAddMemProgToCartChkValSuccess(BookReservation addMemProgToCartInfo);

    void onAddMemProgToCartChkValFailed(String errorMessage);
}
