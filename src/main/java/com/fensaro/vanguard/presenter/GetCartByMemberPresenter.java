/*
 * Contract for requesting a member's cart, given a mode string.
 */
package com.fensaro.vanguard.presenter;

public interface GetCartByMemberPresenter {
    void getCartByMemberPresenter(String modeFOrr);
}
