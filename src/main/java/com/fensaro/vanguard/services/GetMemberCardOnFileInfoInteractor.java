/*
 * Contract for sending a card-on-file info request and registering the listener that receives its
 * result.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface GetMemberCardOnFileInfoInteractor {
	
	void sendMemberCardOnFileInfoInteractor(RequestInput requestInput);

	void addMemberCardOnFileInfoServiceListener(GetMemberCardOnFileInfoServiceListener serviceListener);

}
