/*
 * Declares one call that requests product quantities for a site and a product list.
 */
package com.fensaro.vanguard.presenter;

public interface MemberAddSSToCartWithQuantityPresenter {

	void getProductQuantities(String siteId, String product);
}
