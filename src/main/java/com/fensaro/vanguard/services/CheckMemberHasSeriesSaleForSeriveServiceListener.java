/*
 * Callbacks for the series-sale check: a parsed payload on success, a bare signal on failure, or
 * network error text.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.CheckMemberHasSeriesSaleForSerive;

public interface CheckMemberHasSeriesSaleForSeriveServiceListener {

	void onCheckMemberHasSeriesSaleForSeriveSuccess(
			CheckMemberHasSeriesSaleForSerive payload);

	void onCheckMemberHasSeriesSaleForSeriveFailed();

	void onNetworkError(String networkError);

}
