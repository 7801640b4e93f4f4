package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.ErrorMessage;

/**
 * The listener interface for receiving changePasswordService events.
 */
public interface ChangePasswordServiceListener {

	/**
	 * On response recieved.
	 *
	 * @param result the result
	 * @param result_for_getcitylist the error message
	 * @param connection_timeout the status code
	 */
	void onResponseRecieved(Object result, ErrorMessage result_for_getcitylist,
			int connection_timeout);

	/**
	 * Success callbacks from the interactor always pass null for the error message and 0 for the
	 * status.
	 */
	void onValidateResponseRecieved(Object result,
			ErrorMessage result_for_getcitylist, int connection_timeout);

	/**
	 * On reponse failed.
	 *
	 * @param errorCode the error code
	 */
	void onReponseFailed(String errorCode);

	/**
	 * Carries the parsed reply for the current-password request.
	 */
	void onEncrptReponseSuccess(String response);
	
	/**
	 * Carries the parsed reply for the new-password request.
	 */
	void onEncrptNewReponseSuccess(String response);
	
	/**
	 * The error message and status arguments are always null and 0 from the interactor.
	 */
	void onChangePasswordSuccess(Object result,
			ErrorMessage result_for_getcitylist, int connection_timeout);
}
