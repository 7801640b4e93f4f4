/*
 * Callback pair for the card-on-file request: one carries the parsed result, the other signals
 * failure without any detail.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.GetMemberCardOnFileInfo;

public interface GetMemberCardOnFileInfoServiceListener {

	void allMemberCardOnFileInfoService(	GetMemberCardOnFileInfo memberCardOnFileInfosList);

	void onReponseFailedService();
}
