package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

/**
 * The Interface ChangePasswordServiceInteractor.
 */
public interface ChangePasswordServiceInteractor {

	/**
	 * Adds the service listener.
	 *
	 * @param serviceListener the service listener
	 */
	void addServiceListener(ChangePasswordServiceListener serviceListener);

	/**
	 * Send parameters.
	 *
	 * @param GET_MEMBER_LIST the request input
	 */
	void sendParameters(RequestInput GET_MEMBER_LIST);

	/**
	 * The reply is reported through onValidateResponseRecieved.
	 */
	void sendParametersForValidate(RequestInput input);

	/**
	 * The reply is reported through onEncrptReponseSuccess as a single parsed value.
	 */
	void sendParametersForEncrption(RequestInput input);
	
	/**
	 * The reply is reported through onEncrptNewReponseSuccess, separate from the current-password
	 * step.
	 */
	void sendParametersForNewPassEncrption(RequestInput input);
	
	/**
	 * The reply is reported through onChangePasswordSuccess.
	 */
	void sendParametersForChangePassword(RequestInput input);
}
