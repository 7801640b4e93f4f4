/*
 * Callback contract whose success delivers only a result string, alongside failed-response,
 * error-text and network-error methods.
 */
package com.fensaro.vanguard.ui.viewlisteners;

public interface MemberAddServiceAndSSToCartView {
    void onResponseFailedInMemberAddServiceAndSSToCart();
    void showErrorMessageInMemberAddServiceAndSSToCart(String errorMsg);
    void onMemberAddServiceAndSSToCartSuccess(String result);
    void onNetworkError();
}
