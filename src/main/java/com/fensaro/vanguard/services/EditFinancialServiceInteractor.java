/*
 * Contract for the load, save and statement requests of financial editing, plus registering the
 * one listener for all three.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface EditFinancialServiceInteractor {

	void addServiceListener(EditFinancialServiceListener serviceListener);

	void sendParameters(RequestInput GET_MEMBER_LIST);
	
	void sendParametersForSave(RequestInput input);
	
	void sendParametersForStatement(RequestInput input);

}
