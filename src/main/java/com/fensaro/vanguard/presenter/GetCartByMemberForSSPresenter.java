/*
 * Request for a member's cart, keyed by member id.
 */
package com.fensaro.vanguard.presenter;

public interface GetCartByMemberForSSPresenter {

    void getCartByMemberPresenter(String memberId);
}
