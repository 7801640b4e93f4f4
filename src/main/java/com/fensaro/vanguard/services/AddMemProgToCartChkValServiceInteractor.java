/*
 * Contract for registering a listener and posting an add-program-to-cart validation request.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface AddMemProgToCartChkValServiceInteractor {

    void addServiceListener(AddMemProgToCartChkValServiceListener serviceListener);

    void sendAddMemProgToCartChkValRequest(RequestInput inputParms);
}
