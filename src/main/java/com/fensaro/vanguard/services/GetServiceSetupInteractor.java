/*
 * Contract for sending a service setup request and registering its dedicated listener.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface GetServiceSetupInteractor {
	
	void sendGetServiceSetupInteractor(RequestInput requestInput);

	void addServiceSetupInteractor(GetServiceSetupServiceListener serviceListener);

}
