/*
 * Contract for a camp enrollment interactor: register a listener, send enrollment parameters, and
 * send parameters for a save request.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface CampEnrollServiceInteractor {
    public void addServiceListener(final CampEnrollServiceListener serviceListener);
    public void sendParameters(final RequestInput inputRequest);

    void sendParametersForSave(RequestInput inputRequest);
}
