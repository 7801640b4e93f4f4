/*
 * Account data requests: register the listener, then send type-keyed reservation requests or a
 * program class list request.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface MyAccountsServiceInteractor {

	public void addServiceListener(MyAccountsServiceListener serviceListener);

	public void sendReservationReq(RequestInput requestInput, String type);

	public void sendProgramClassList(RequestInput requestInput);
}
