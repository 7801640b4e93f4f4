/*
 * Callback contract that delivers an AddProgramMembersInCart on success, with separate methods for
 * a failed response, an error text and a network error.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.AddProgramMembersInCart;

public interface AddProgramMembersInCartView {
    void onResponseFailedInCart();
    void showErrorMessageInCart(String errorMsg);
    void onAddProgramMembersInCartSuccess(AddProgramMembersInCart addProgramMembersInCart);
    void onNetworkError();
}
