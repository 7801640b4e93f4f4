package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.GroupExerciseMember;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.pref.PrefsConstants;
import com.fensaro.vanguard.services.AddParticipantClassesServiceInteractor;
import com.fensaro.vanguard.services.AddParticipantClassesServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.AddParticipantClassesView;

import java.util.HashMap;
import java.util.List;

public class AddParticipantClassesPresenterImpl implements AddParticipantClassesPresenter, AddParticipantClassesServiceListener {

	private final AddParticipantClassesView mAddParticipantClassesView;
	private final CSIPreferences csiPrefs;
	private final Context context;
	private final AddParticipantClassesServiceInteractor serviceInteractor;

	public AddParticipantClassesPresenterImpl(AddParticipantClassesView addparticipantview, AddParticipantClassesServiceInteractor serviceInteractorForAddParticipantClassesImpl) {
		this.mAddParticipantClassesView = addparticipantview;
		this.context = App.context;
		this.serviceInteractor = serviceInteractorForAddParticipantClassesImpl;
		csiPrefs =  new CSIPreferences(App.context);
	}

	@Override
	public void getBlockGroupXForFamilyMember(String scheduleId, boolean autowaitlist) {
		RequestInput inputParms = new RequestInput();
		// The member_selection template is used for blocking a booking for family members; the
		// SOAPAction below must match it.
		String xmlRequest = Util.getXmlResource(R.raw.member_selection, context);

		HashMap<String,String> parameters = new HashMap<String,String>();
		parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/Member_BlockGroupExerciseBookingForFamilyMember");
		parameters.put("Content-Type", "text/xml;charset=UTF-8");

		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERTICKET##", csiPrefs.getString(PrefsConstants.MEMBER_TICKET));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEID##", scheduleId);
		// autowaitlist is sent as "true" or "false".
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##AUTOWAITLIST##", String.valueOf(autowaitlist));

		// Logs only the schedule id, not the tickets.
		Log.i("CLASSES_MODULE", "BUDDY LIST PRESENTER request for schedule "+scheduleId);

		inputParms.headers = parameters;
		inputParms.body = xmlRequest;

		// Register the listener before sending so the reply is not lost.
		serviceInteractor.addServiceListener(this);
		serviceInteractor.sendAddParticipantClassesRequest(inputParms);	
	}

	/**
	 * Implementation for the AddParticipantClassesServiceListener interface. 
	 * Shows the error message of the first member if present, otherwise
	 * passes the buddy list to the AddParticipantClassesView. 
	 * 
	 * @param  response list of GroupExerciseMember
	 * @return void
	 */
	@Override
	public void onAddParticipantClassesSuccess(List<GroupExerciseMember> response) {
		// Only the first member's message is checked; an empty list is passed on as an empty
		// buddy list. Any message on that first entry, even an empty one, is
		// treated as an error.
		if (!response.isEmpty() && response.get(0).getMessage() != null) {

			String errorMessage = null;
			// The text before the first "^" is what the user sees.
			errorMessage = response.get(0).getMessage().split("\\^")[0];

			mAddParticipantClassesView.showErrorMessageBuddyListClasses(errorMessage);
		} else {

			mAddParticipantClassesView.getBuddyListForClasses(response);
		}
	}
	/**
	 * Implementation for the AddParticipantClassesServiceListener interface. 
	 * Calls the AddParticipantClassesView failure event. 
	 * 
	 * @return void
	 */
	@Override
	public void onAddParticipantClassesFailed(String error) {
		mAddParticipantClassesView.onAddParticipantClassesFail();
	}
	/**
	 * Implementation for the AddParticipantClassesServiceListener interface. 
	 * Calls the AddParticipantClassesView network error event. 
	 * 
	 * @return void
	 */
	@Override
	public void onNetworkErrorAddParticipantClass(String error) {
		mAddParticipantClassesView.onNetworkErrorBuddyListClasses();
	}

}
