/*
 * Callback contract for a success message string after clearing, or a network error.
 */
package com.fensaro.vanguard.ui.viewlisteners;

public interface ClearCartView {
    void onClearCartSuccess(String msg);
    void onNetworkError();
}
