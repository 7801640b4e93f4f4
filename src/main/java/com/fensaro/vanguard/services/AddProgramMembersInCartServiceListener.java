/*
 * Callbacks for the add-program-members-to-cart request: a parsed success result, or a failure or
 * network error carrying an error code string.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.AddProgramMembersInCart;

public interface AddProgramMembersInCartServiceListener {
    void onNetworkError(String errorCode);
    void onAddProgramMembersInCartFailed(String errorCode);
    void onAddProgramMembersInCartSuccess(AddProgramMembersInCart memAddProgramMembersInCart);
}
