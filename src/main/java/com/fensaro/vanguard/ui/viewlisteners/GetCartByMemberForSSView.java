/*
 * Callback contract that delivers a list of GetCartByMember on success, or reports a network error
 * with no message.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.GetCartByMember;

import java.util.List;

public interface GetCartByMemberForSSView {
    void onNetworkError();
    void onGetCartByMemberSuccess(List<GetCartByMember> getCartByMember);

}
