/*
 * Contract for the add-service-and-SS-to-cart call: call addServiceListener first so the result of
 * sendMemberAddServiceAndSSToCartRequest has a receiver.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface MemberAddServiceAndSSToCartServiceInteractor {

    public void addServiceListener(MemberAddServiceAndSSToCartServiceListener serviceListener);

    public void sendMemberAddServiceAndSSToCartRequest(RequestInput requestInput);

}
