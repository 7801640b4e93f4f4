/*
 * Contract for registering one schedule cart listener and posting add-to-cart or clear-cart
 * requests whose results go to it.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface AddToServiceInteractor  {
    void addServiceListener(AddToCartSchServiceListener serviceListener);
    void sendAddToCartRequest(final RequestInput inputRequest);
    void sendClearToCartRequest(final RequestInput inputRequest);
}
