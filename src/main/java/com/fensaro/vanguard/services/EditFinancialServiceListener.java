/*
 * Receives the outcome of each financial request: separate success callbacks for load, save and
 * statement, each with an error message and status, plus one shared failure callback.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.ErrorMessage;
import com.fensaro.vanguard.dataobjects.transfer.StatementInfo;

public interface EditFinancialServiceListener {

	void onResponseRecieved(Object result, ErrorMessage result_for_getcitylist,
			int connection_timeout);
	
	void onSaveMemberResponseRecieved(Object result, ErrorMessage result_for_getcitylist,
			int connection_timeout);
	
	void onStatementResponseRecieved(StatementInfo result, ErrorMessage result_for_getcitylist,
			int connection_timeout);

	void onReponseFailed(String errorCode);
}
