/*
 * Callback contract that delivers an EditMemberInfo together with a message on success. It also
 * has a save success with no arguments, error text and a network error.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.EditMemberInfo;

public interface EditMemberView {
    void showErrorMessageBookReservation(String errorMsg);
    void onEditMemberSuccess(EditMemberInfo editMemberInfo,String msg);
    void onSaveMemberSuccess();
    void onNetworkErrorBookReservation();
}
