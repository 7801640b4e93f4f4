/*
 * Contract for requesting one contract image, identified by its GUID.
 */
package com.fensaro.vanguard.presenter;

public interface GetContractImagePresenter {

    void getContractImage(String contractGuid);

}
