/*
 * Generic contract: register one listener, then send a request whose parsed result reaches it.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface ServiceInteractor {

	public void addServiceListener(ServiceListener serviceListener);
	public void sendParameters(RequestInput input);
}
