/*
 * Callback contract that delivers a CanAddServiceToCart on success, or reports a failed response,
 * an error text or a network error through separate methods.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.CanAddServiceToCart;

public interface CanAddServiceToCartView {
    void onResponseFailedInCanAddServiceToCart();
    void showErrorMessageInCanAddServiceToCart(String errorMsg);
    void onCanAddServiceToCartSuccess(CanAddServiceToCart canAddServiceToCartResponse);
    void onNetworkError();
}
