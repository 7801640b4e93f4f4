/*
 * Camp enrollment callbacks: a parsed result with the raw response and a case number, a
 * save-member result with an ErrorMessage, or failure text.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.ErrorMessage;

public interface CampEnrollServiceListener {
    void onResponseRecieved(final Object object, final String response, final int switchCase);
    void onSaveMemberResponseRecieved(Object object, ErrorMessage objErrorMessage, int i);

    void onReponseFailed(final String errCode);
}
