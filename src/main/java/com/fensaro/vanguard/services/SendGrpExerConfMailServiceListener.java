/*
 * Receives the parsed text of a success, an error text on failure, or a network-error message.
 */
package com.fensaro.vanguard.services;

public interface SendGrpExerConfMailServiceListener {
	public void onSendGrpExerConfMailSuccess(String response);

	public void onSendGrpExerConfMailFailed(String errorMsg);

	void onNetworkErrorSendGrpExerConfMail(String message);
}
