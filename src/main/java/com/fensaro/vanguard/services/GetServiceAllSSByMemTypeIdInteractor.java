/*
 * Contract for the request keyed by member type id and for registering its dedicated result
 * listener.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface GetServiceAllSSByMemTypeIdInteractor {
	
	void sendGetServiceAllSSByMemTypeId(RequestInput requestInput);

	void addServiceListener(GetServiceAllSSByMemTypeIdServiceListener serviceListener);

}
