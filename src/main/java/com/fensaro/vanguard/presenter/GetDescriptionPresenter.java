/*
 * Contract for requesting a description for the given group id.
 */
package com.fensaro.vanguard.presenter;

public interface GetDescriptionPresenter {
    void getDescription(String groupId);
}
