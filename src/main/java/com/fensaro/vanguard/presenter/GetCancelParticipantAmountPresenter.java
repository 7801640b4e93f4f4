/*
 * Request for the cancel-participant amount of a service identified by its GUID.
 */
package com.fensaro.vanguard.presenter;

public interface GetCancelParticipantAmountPresenter {

    void getCancelParticipantAmount(String serviceguid);

}
