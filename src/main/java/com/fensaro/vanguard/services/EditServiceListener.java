/*
 * Receives parsed load or save results together with the raw reply string, or failure text.
 */
package com.fensaro.vanguard.services;

public interface EditServiceListener {

	void onResponseRecieved(Object result, String resultString,
			int connection_timeout);
	
	void onSaveMemberResponseRecieved(Object result, String resultString,
			int connection_timeout);

	void onReponseFailed(String errorCode);
}
