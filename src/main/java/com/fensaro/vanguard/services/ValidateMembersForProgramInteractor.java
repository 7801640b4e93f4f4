/*
 * Contract for validating members for a program and clearing program cart enrollment, with one
 * listener receiving the results of both requests.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface ValidateMembersForProgramInteractor {

	void addValidProgInteractor(RequestInput input);
	void addValidProgInteractorServiceListener(ValidateMembersForProgramServiceListener serviceListener);
	void clearProgCartEnrollInfoRequest(RequestInput input);

}
