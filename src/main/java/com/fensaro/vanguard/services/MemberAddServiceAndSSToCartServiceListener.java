/*
 * Success delivers the unparsed response text; failures carry a code, which the implementation
 * sets to null.
 */
package com.fensaro.vanguard.services;

public interface MemberAddServiceAndSSToCartServiceListener {
    public void onMemberAddServiceAndSSToCartSuccess(String response);

    public void onMemberAddServiceAndSSToCartFailed(String failureCode);

    public void onNetworkError(String failureCode);

}
