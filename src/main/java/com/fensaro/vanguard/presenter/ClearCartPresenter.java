/*
 * Contract for a presenter that empties the member's cart.
 */
package com.fensaro.vanguard.presenter;

public interface ClearCartPresenter {

	void clearCart();

}
