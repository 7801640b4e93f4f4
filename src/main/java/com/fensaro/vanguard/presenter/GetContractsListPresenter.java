/*
 * Contract for requesting the signed-in member's contracts with no arguments.
 */
package com.fensaro.vanguard.presenter;

public interface GetContractsListPresenter {
    void getContractsList();
}
