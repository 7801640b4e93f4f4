/*
 * Receives the raw clear-cart reply string or a failure notice.
 */
package com.fensaro.vanguard.services;

public interface ClearCartServiceListener {

	void onClearCartSuccess(String result);

	void onReponseFailed(String errorCode);
}
