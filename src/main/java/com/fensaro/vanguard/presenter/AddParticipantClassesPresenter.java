package com.fensaro.vanguard.presenter;

/**
 * Presenter which is used to link between the AddParticipantClassesView and 
 * ServiceInteractor.
 * 
*
 */
public interface AddParticipantClassesPresenter {

	/**
	 * Builds and sends the request which blocks a group exercise booking
	 * for family members.
	 * */
	void getBlockGroupXForFamilyMember(String scheduleId, boolean autowaitlist);
}
