/*
 * Callback contract that delivers an ArrayList of GetMembers on success, and otherwise error text,
 * a failed response or a network error.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.GetMembers;

import java.util.ArrayList;

public interface GetMembersView {
    void showErrorMessage(String errorMsg);
    void onNetworkError();
    void onSuccess(ArrayList<GetMembers> getMembersArrayList);
    void onResponseFailed();
}
