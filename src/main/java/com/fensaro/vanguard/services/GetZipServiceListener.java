/*
 * Receives parsed zip data together with the raw reply and a status code, or a failure reason.
 */
package com.fensaro.vanguard.services;

public interface GetZipServiceListener {
	
	void onZipResponseRecieved(Object data, String response, int statusCode);
	void onZipReponseFailed(String reason);

}
