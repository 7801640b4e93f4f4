package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.MemberInfo;

/**
 * Represents an interface of LoginView.
 *
 */

public interface LoginView {
    /**
     * Error Msg Login Class
     *
     * @param errorMsg
     */
    void showErrorMessage(String errorMsg);
    /**
     * Reported separately from showErrorMessage so connection problems can be told apart from
     * login errors.
     */
    void onNetworkError();
    void onSuccess(MemberInfo memberInfo);

}
