/*
 * Contract for loading and saving member edits, with one listener registered for both requests.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface EditServiceInteractor {

	void addServiceListener(EditServiceListener serviceListener);

	void sendParameters(RequestInput GET_MEMBER_LIST);
	
	void sendParametersForSave(RequestInput input);

}
