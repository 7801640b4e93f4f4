/*
 * Callback contract in which a booking success delivers a BookReservation, and errors arrive
 * either as message text or as a network error.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.BookReservation;

public interface BookReservationView {
    void showErrorMessageBookReservation(String errorMsg);
    void onBookReservationSuccess(BookReservation bookReservation);
    void onNetworkErrorBookReservation();
}
