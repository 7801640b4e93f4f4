/*
 * Declares one request: load a member's class schedule from a request object.
 */
package com.fensaro.vanguard.presenter;

import com.fensaro.vanguard.dataobjects.GetAllClassesRequest;

public interface ReservationsPresenter {

	void getAllClassesApi(GetAllClassesRequest getAllClassesRequest);
}
