/*
 * Declares two image requests: one by member ID, one by category guid.
 */
package com.fensaro.vanguard.presenter;

public interface GetMemberImagePresenter {
    void getMemberImage(String request);

    void getCategoryImage(String categoryGuid);
}
