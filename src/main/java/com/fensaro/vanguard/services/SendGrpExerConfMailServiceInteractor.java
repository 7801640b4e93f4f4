/*
 * Contract for posting a request and registering the one listener that receives its success or
 * failure.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface SendGrpExerConfMailServiceInteractor {

	public void sendParameters(RequestInput input);
	public void addServiceListener(SendGrpExerConfMailServiceListener serviceListener);

}
