package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.GetCartByMemberResponse;

/**
 * The listener interface for receiving cart by member service results.
 */
public interface GetCartByMemberServiceListener {
	/**
	 * All cart by member info service.
	 *
	 * @param memTypeId the cart by member response
	 */
	void allCartByMemberInfoService(GetCartByMemberResponse memTypeId);

	/**
	 * On response failed service.
	 */
	void onReponseFailedService();

}
