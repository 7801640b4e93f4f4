/*
 * Callbacks for the member-type-id request: a typed list on success and a failure signal with no
 * detail.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.GetServiceAllSSByMemTypeId;

import java.util.List;

public interface GetServiceAllSSByMemTypeIdServiceListener {

	void getServiceAllSSByMemTypeIdInfo(List<GetServiceAllSSByMemTypeId> serviceAll);

	void onSSByMemTypeIdReponseFailed();
}
