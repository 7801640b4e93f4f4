/*
 * Contract for the OlsSettings request: register an OlsSettingsListener, then send the parameters.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface OlsSettingsInteractor {
	void addServiceListener(OlsSettingsListener serviceListener);

	void sendParameters(RequestInput requestInput);
}
