/*
 * Callback contract with only two outcomes: a success message string, or a network error.
 */
package com.fensaro.vanguard.ui.viewlisteners;

public interface AddProgramToCartWithEnrollInfoView {
    void onClearProgramCartSuccess(String msg);
    void onNetworkError();
}
