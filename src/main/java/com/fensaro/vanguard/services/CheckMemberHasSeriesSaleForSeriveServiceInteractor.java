/*
 * Contract for sending the series-sale check and registering the listener that receives its
 * outcome.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.comm.RequestInput;

public interface CheckMemberHasSeriesSaleForSeriveServiceInteractor {

	void addServiceListener(
			CheckMemberHasSeriesSaleForSeriveServiceListener serviceListener);

	void sendCheckMemberHasSeriesSaleForSeriveRequest(RequestInput GET_MEMBER_LIST);

}
