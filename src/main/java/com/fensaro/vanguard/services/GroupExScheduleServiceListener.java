/*
 * Callback pair through which a GroupEx schedule request reports either a parsed response or a
 * failure.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.GroupExScheduleResponse;

public interface GroupExScheduleServiceListener {

    void groupExScheduleService(GroupExScheduleResponse response);

    void onReponseFailGroupExScheduleService();
}
