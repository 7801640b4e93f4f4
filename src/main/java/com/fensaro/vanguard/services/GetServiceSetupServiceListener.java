/*
 * Callbacks for the service setup request: the parsed response on success, or the error text on
 * failure.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.GetServiceSetupResponse;

public interface GetServiceSetupServiceListener {

	void allGetServiceSetupService(	GetServiceSetupResponse getServiceSetupResponse);

	void onGetServiceSetupServiceFailed(String errorResponse);
}
