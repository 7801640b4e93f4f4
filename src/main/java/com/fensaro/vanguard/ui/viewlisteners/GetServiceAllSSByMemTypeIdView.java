/*
 * Callback contract that delivers a list of GetServiceAllSSByMemTypeId on success, or reports a
 * network error that carries no message.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.GetServiceAllSSByMemTypeId;

import java.util.List;

public interface GetServiceAllSSByMemTypeIdView {
    void onNetworkError();
    void onGetServiceAllSSByMemTypeIdSuccess(List<GetServiceAllSSByMemTypeId> getServiceAllSSByMemType);
}
