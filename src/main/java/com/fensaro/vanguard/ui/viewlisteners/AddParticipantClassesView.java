/*
 * Callback contract in which getBuddyListForClasses receives a list of GroupExerciseMember rather
 * than returning one. A failure, an error text and a network error each have their own method.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.dataobjects.transfer.GroupExerciseMember;

import java.util.List;

public interface AddParticipantClassesView {
    void onNetworkErrorBuddyListClasses();
    void onAddParticipantClassesFail();
    void showErrorMessageBuddyListClasses(String errorMsg);
    void getBuddyListForClasses(List<GroupExerciseMember> groupExerciseMember);
}
