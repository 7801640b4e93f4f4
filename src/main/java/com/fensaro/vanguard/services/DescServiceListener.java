package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.ErrorMessage;

/**
 * The listener interface for receiving descService events.
 */
public interface DescServiceListener {

	/**
	 * On description response recieved.
	 *
	 * @param result the result
	 * @param result_for_getcitylist the error message
	 * @param connection_timeout the status code
	 */
	void onDescriptionResponseRecieved(Object result,
			ErrorMessage result_for_getcitylist, int connection_timeout);

	/**
	 * On reponse failed.
	 *
	 * @param errorCode the error code
	 */
	void onReponseFailed(String errorCode);
}
