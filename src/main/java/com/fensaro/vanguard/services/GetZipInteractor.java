/*
 * Contract for a zip code lookup that uses its own listener type instead of ServiceListener.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface GetZipInteractor {
	
	void addServiceListener(GetZipServiceListener serviceListener);
	void sendParameters(RequestInput requestInput);
	
}
