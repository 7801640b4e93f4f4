/*
 * Declares a member search by number, scan code, date of birth and email.
 */
package com.fensaro.vanguard.presenter;

public interface GetMembersPresenter {
    void getMembers(String memNum,String scanCOde,String dob,String email);
}
