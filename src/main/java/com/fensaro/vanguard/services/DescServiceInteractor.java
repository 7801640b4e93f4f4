package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

/**
 * The Interface DescServiceInteractor.
 */
public interface DescServiceInteractor {

	/**
	 * Adds the service listener.
	 *
	 * @param serviceListener the service listener
	 */
	void addServiceListener(DescServiceListener serviceListener);

	/**
	 * Send parameters.
	 *
	 * @param input the request input
	 */
	void sendParameters(RequestInput input);
}
