/*
 * Builds the SOAP request that adds a family member's group exercise booking to the cart, sends it
 * through the service interactor, and turns the reply into exactly one view call.
 * addBookingToCartInfo picks one of two raw XML templates by the equipment flag. It fills the
 * template's placeholders from the stored member ticket, the "authTicket" saved by the
 * authentication presenter, and its arguments. It then registers this presenter as the listener
 * before sending. One of the three listener methods then reports success, a message, a failure or
 * a network error to the view.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.AddGroupxBookingToCartInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.pref.PrefsConstants;
import com.fensaro.vanguard.services.AddGroupxMemberBookingToCartServiceInteractor;
import com.fensaro.vanguard.services.AddGroupxMemberBookingToCartServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.AddGroupxBookingtoCartView;

import java.util.HashMap;

public class AddGroupxMemberBookingToCartPresenterImpl implements AddGroupxMemberBookingToCartPresenter,
		AddGroupxMemberBookingToCartServiceListener {

	private final AddGroupxBookingtoCartView mgroupxbookingtoview;
	private final Context context;
	/**
	 * Created once, but both tickets are read each time a request is built, so they are current at
	 * send time and not frozen at construction.
	 */
	private final CSIPreferences csiPrefs;
	private final AddGroupxMemberBookingToCartServiceInteractor serviceInteractor;

	public AddGroupxMemberBookingToCartPresenterImpl(AddGroupxBookingtoCartView addgroupxtocartview, AddGroupxMemberBookingToCartServiceInteractor serviceInteractorForAddGroupxMemberBookingToCartImpl) {
		this.mgroupxbookingtoview = addgroupxtocartview;
		// The application context is used only to load the raw XML templates.
		this.context = App.context;
		this.serviceInteractor = serviceInteractorForAddGroupxMemberBookingToCartImpl;
		this.csiPrefs =  new CSIPreferences(App.context); 
	}

	@Override
	public void addBookingToCartInfo(String scheduleId, String memberid, boolean isfreeapplicable, String reservationid, boolean isequipment, String equipmentid, boolean isselected, String relationship, String blockreservationid, boolean isseriessalesexception, boolean autowaitlist,boolean skipCreditCardGuarantee,int creditCardGuaranteeId,boolean isPrimaryGuarantee) {
		RequestInput inputParms = new RequestInput();
		String xmlRequest;
		
		// Only the template differs here; the equipment placeholders are still filled with
		// isequipment and equipmentid afterwards, whichever template was loaded.
		if (isequipment) {
			xmlRequest = Util.getXmlResource(R.raw.addgroupxbookingtocart_equipment, context);
		} else {
			xmlRequest = Util.getXmlResource(R.raw.addgroupxbookingtocart, context);
		}

		HashMap<String,String> parameters = new HashMap<String,String>();
		parameters.put("SOAPAction", "http://www.csisoftwareusa.com/ApiService/AddGroupExerciseFamilyMembersBookingToCart"); 
		parameters.put("Content-Type", "text/xml;charset=UTF-8");

		// Each replacement works on the result of the one before, so the order does not matter as
		// long as no value contains another placeholder's text.
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERTICKET##", csiPrefs.getString(PrefsConstants.MEMBER_TICKET));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##VALUE##", csiPrefs.getString("authTicket"));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SCHEDULEID##", scheduleId);
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##RELATIONSHIP##", relationship);
		// Booleans become the text "true" or "false"; for example, isseriessalesexception = false
		// puts "false" into the body.
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##ISEXCEPTION##", String.valueOf(isseriessalesexception));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##ISFREEAPPLICABLE##", String.valueOf(isfreeapplicable));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##RESERVATIONID##", reservationid);
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##ISEQUIPMENTREQUIRED##", String.valueOf(isequipment));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##EQUIPMENTID##", equipmentid);
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##ISSELECTED##", String.valueOf(isselected));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##MEMBERID##", memberid);
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##BLOCKEDSCHEDULERESERVATIONID##", blockreservationid);
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##AUTOWAITLIST##", String.valueOf(autowaitlist));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##SKIPCREDITCARDGUARANTEE##", String.valueOf(skipCreditCardGuarantee));
		// The int is written as decimal text; for example, 0 becomes "0".
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##CREDITCARDGUARANTEEID##", String.valueOf(creditCardGuaranteeId));
		xmlRequest = Util.sanitizedReplaceWithoutEncode(xmlRequest, "##ISPRIMARYGUARANTEE##", String.valueOf(isPrimaryGuarantee));

		inputParms.headers = parameters;
		inputParms.body = xmlRequest;

		// The listener must be registered before the send, so that the interactor's reply can
		// reach this presenter.
		serviceInteractor.addServiceListener(this);
		serviceInteractor.addGroupxBookingToCart(inputParms);
	}

	/**
	 * Implementation for the AddGroupxMemberBookingToCartServiceListener interface. 
	 * Calls the AddGroupxBookingtoCartView response failed event. 
	 * 
	 * @return void
	 */
	@Override
	public void onGroupxBookingCartEnrollInfoFailed(String error) {
		// A service failure and a network error call different view methods, so the view can tell
		// them apart.
		mgroupxbookingtoview.onResponseFailedGroupxBookingtoCart();
	}

	/**
	 * Implementation for the AddGroupxMemberBookingToCartServiceListener interface. 
	 * Shows the error or non eligibility message if present, otherwise calls
	 * the AddGroupxBookingtoCartView success event.
	 * 
	 * @param  response AddGroupxBookingToCartInfo
	 * @return void
	 */
	@Override
	public void onGroupxBookingToCartInfoSuccess(
			AddGroupxBookingToCartInfo response) {

		// An error message wins over a non-eligibility message. Both count only if they are
		// non-null and non-empty.
		if (response.getErrorMessage() != null 
				&& response.getErrorMessage().length() > 0) {

			String errorMessage = null;
			// split takes a regular expression, so the caret is escaped, and only the text before
			// the first caret is shown. For example, "Class full^17" gives "Class full", and "^17"
			// gives "".
			errorMessage = response.getErrorMessage().split("\\^")[0];

			mgroupxbookingtoview.showErrorMessageGroupxBookReservation(errorMessage);
		} else if (response.getNonEligibilityMessage() != null 
				&& response.getNonEligibilityMessage().length() > 0) {

			mgroupxbookingtoview.showNonEligibilityMessage(response.getNonEligibilityMessage());
		} else {

			// Reached only when both messages are null or empty.
			mgroupxbookingtoview.onAddGroupxBookingtoCartSuccess(response);
		}
	}


	/**
	 * Implementation for the AddGroupxMemberBookingToCartServiceListener interface. 
	 * Calls the AddGroupxBookingtoCartView network error event. 
	 * 
	 * @return void
	 */
	@Override
	public void onNetworkError(String error) {
		mgroupxbookingtoview.onNetworkErrorGroupxBookReservation();
	}

}
