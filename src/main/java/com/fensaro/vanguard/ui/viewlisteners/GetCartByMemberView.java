/*
 * Callback contract that delivers a single GetCartByMemberResponse on success, and otherwise an
 * error text or a network error.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.GetCartByMemberResponse;

public interface GetCartByMemberView {
    void showErrorMessageCartByMember(String errorMsg);
    void onCartByMemberSuccess(GetCartByMemberResponse getCartByMemberResult);
    void onNetworkErrorCartByMember();
}
