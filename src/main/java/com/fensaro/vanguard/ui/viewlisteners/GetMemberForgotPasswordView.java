/*
 * Callback contract that delivers a GetMemberUserPass on success, and otherwise an error message
 * string or a network error.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.GetMemberUserPass;

public interface GetMemberForgotPasswordView {
    void showErrorMessageMemberForgotPassword(String errorMsg);
    void onGetMemberForgotPasswordSuccess(GetMemberUserPass getMemberUserPassResult);
    void onNetworkErrorMemberForgotPassword();
}
