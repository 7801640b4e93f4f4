/*
 * Receives the results of MyAccountsInteractorImpl, with one success callback per parsed list
 * type. The type string the caller passes decides which reservation callback fires. Failure and
 * network error callbacks sit beside them.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.Camps;
import com.fensaro.vanguard.dataobjects.transfer.MyaccountsReservationsInfo;
import com.fensaro.vanguard.dataobjects.transfer.ProgramClassList;
import com.fensaro.vanguard.dataobjects.transfer.ProgramList;

import java.util.List;

public interface MyAccountsServiceListener {

	void onGetClassesSuccess(List<MyaccountsReservationsInfo> classes);

	/**
	 * Receives the VolleyError's toString() text from MyAccountsInteractorImpl.
	 */
	void onReponseFailed(String number);

	void onNetworkError(String failureCode);

	void onGetBookingsSuccess(
			List<MyaccountsReservationsInfo> reservationBookings);

	void onGetSpasSuccess(List<MyaccountsReservationsInfo> reservationSpa);

	void onGetCampsSuccess(List<Camps> camps);

	/**
	 * Called for the "programs" type with the list produced by MyAccountsProgramListParser.
	 */
	void onGetProgramSuccess(List<ProgramList> camps);

	void onGetProgramClassListSuccess(List<ProgramClassList> programClassList);
}
