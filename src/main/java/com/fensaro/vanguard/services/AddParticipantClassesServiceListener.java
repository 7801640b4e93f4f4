/*
 * Callbacks for the participant-class request: network error text, the parsed member list, or
 * failure text.
 */
package com.fensaro.vanguard.services;

import com.fensaro.vanguard.dataobjects.transfer.GroupExerciseMember;

import java.util.List;

public interface AddParticipantClassesServiceListener {

    void onNetworkErrorAddParticipantClass(String errorMessage);

    void onAddParticipantClassesSuccess(List<GroupExerciseMember> groupExerciseMemberList);

    void onAddParticipantClassesFailed(String errorMessage);
}
