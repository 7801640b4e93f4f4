/*
 * Contract for registering a listener and posting a can-add-service-to-cart check whose answer
 * goes to it.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface CanAddServiceToCartServiceInteractor {
    void addServiceListener(CanAddServiceToCartServiceListener serviceListener);
    void sendCanAddServiceToCartRequest(final RequestInput inputRequest);
}
