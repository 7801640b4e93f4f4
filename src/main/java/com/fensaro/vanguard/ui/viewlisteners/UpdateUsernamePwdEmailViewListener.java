package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.BookReservation;

/**
 * Callbacks for a credentials update whose success receives a BookReservation object. Implementers
 * must match the spelling onReponseFailure exactly.
 */
public interface UpdateUsernamePwdEmailViewListener {
    public void onSuccess(BookReservation bookReservation);
    public void onNetworkError();
    public void onReponseFailure();
    public void showErrorMessage(String message);
}
