/*
 * Request side of the related-account flow. Each send method takes a RequestInput, and results
 * come back only through the listener registered with addServiceListener.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface RelatedAccountsServiceInteractor
{
    public void sendGetMemberInfo(RequestInput input);

    public void sendGetMemberImage(RequestInput input);

    public void sendGetMemberOls(RequestInput input);

    public void addServiceListener(RelatedAccountServiceListener serviceListener);

}
