/*
 * Callbacks for the can-add-service-to-cart check: the parsed answer, or a failure or network
 * error with an error code.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.CanAddServiceToCart;

public interface CanAddServiceToCartServiceListener {
    void onNetworkError(String errorCode);
    void onCanAddServiceToCartFailed(String errorCode);
    void onCanAddServiceToCartSuccess(CanAddServiceToCart canAddServiceToCart);
}
