/*
 * Callbacks for booking-participant replies: a parsed result with its raw XML, failure text, and a
 * saved-member result.
 */
package com.fensaro.vanguard.services;

public interface AddBookingParticipantServiceListener {
    void onResponseRecieved(Object response, String xmlResponse, int requestCode);

    void onReponseFailed(String errorMessage);

    void onSaveMemberResponseRecieved(Object response, String xmlResponse, int requestCode);
}
