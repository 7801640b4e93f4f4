/*
 * Builds the SOAP request that lists a member's family members and buddies for a booking, then
 * filters the result before the view sees it. addFamilyMembersAndBuddyList loads the
 * getfamilymembersandbuddylist template and fills the tickets and the caller's values. When
 * provider or resource ids are null, it removes those elements from the template. It registers
 * itself on the interactor and sends. The interactor answers through
 * onGetFamilyMembersAndBuddyListSuccess with the full list, or through one of two failure
 * callbacks. The success handler drops every entry whose relationship is exactly "Buddy" before
 * calling the view.
 */
package com.fensaro.vanguard.presenter;

import android.content.Context;
import android.util.Log;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.RequestInput;
import com.fensaro.vanguard.dataobjects.transfer.GetFamilyMembersAndBuddyList;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.GetFamilyMembersAndBuddyListServiceInteractor;
import com.fensaro.vanguard.services.GetFamilyMembersAndBuddyListServiceListener;
import com.fensaro.vanguard.ui.viewlisteners.BookingBuddyListView;

import java.util.ArrayList;
import java.util.HashMap;

public class GetFamilyMembersAndBuddyListPresenterImpl implements GetFamilyMembersAndBuddyListPresenter, GetFamilyMembersAndBuddyListServiceListener {
    private final BookingBuddyListView addToListView;
    private final Context context;
    private final GetFamilyMembersAndBuddyListServiceInteractor serviceInteractor;
    private final CSIPreferences csiPrefs;

    public GetFamilyMembersAndBuddyListPresenterImpl( GetFamilyMembersAndBuddyListServiceInteractor serviceInteractor,BookingBuddyListView classesViewCallBack) {
        this.addToListView = classesViewCallBack;
        this.context = App.context;
        this.serviceInteractor = serviceInteractor;
        csiPrefs = new CSIPreferences(App.context);
    }

    @Override
    public void addFamilyMembersAndBuddyList(String searchValue, String searchType, String sesourceId, String providerId, String date, String siteId, String day) {

        RequestInput inputParms = new RequestInput();
        String input = Util.getXmlResource(R.raw.getfamilymembersandbuddylist, context);
        HashMap<String, String> headers = new HashMap<>();
        String action = "http://www.csisoftwareusa.com/ApiService/Scheduler_GetFamilyMembersAndBuddyList";
        headers.put("SOAPAction", action);
        headers.put("Content-Type", "text/xml;charset=UTF-8");

        input = Util.sanitizedReplaceWithoutEncode(input, "##MEMBERTICKET##", csiPrefs.getString("memberTicket"));
        input = Util.sanitizedReplaceWithoutEncode(input, "##VALUE##", csiPrefs.getString("authTicket"));
        // The argument names differ from the placeholders they fill: searchValue goes into
        // ##LOGGEDINMEMBERID## and searchType into ##SERVICEUNIQUEIDENTIFIER##.
        input = Util.sanitizedReplaceWithoutEncode(input, "##LOGGEDINMEMBERID##", searchValue);
        input = Util.sanitizedReplaceWithoutEncode(input, "##SERVICEUNIQUEIDENTIFIER##", searchType);
        // A null providerId removes the whole providerId element, tags included, instead of
        // leaving an empty element; this relies on the template holding that element in exactly
        // this text form.
        if (providerId == null) {
            input = Util.sanitizedReplaceWithoutEncode(input, "<apis:providerId>##PROVIDERID##</apis:providerId>", "");
        } else {
            input = Util.sanitizedReplaceWithoutEncode(input, "##PROVIDERID##", providerId);
        }
        // A null resource id is handled the same way as a null provider id: the full resourceId
        // element is removed, and otherwise only its placeholder is filled.
        if (sesourceId == null){
            input = Util.sanitizedReplaceWithoutEncode(input, "<apis:resourceId>##RESOURCEID##</apis:resourceId>", "");

        } else {
            input = Util.sanitizedReplaceWithoutEncode(input, "##RESOURCEID##", sesourceId);

        }
        // Again the names are crossed: date fills ##DURATION##, siteId fills ##SITEID## and day
        // fills ##DATE##.
        input = Util.sanitizedReplaceWithoutEncode(input, "##DURATION##", date);
        input = Util.sanitizedReplaceWithoutEncode(input, "##SITEID##", siteId);
        input = Util.sanitizedReplaceWithoutEncode(input, "##DATE##", day);

        // The request body carries the member and auth tickets, so it is not logged
        Log.d("CSI","Buddy List Booking Xml is ");


        inputParms.headers = headers;
        inputParms.body = input;
        // Registering before sending makes this presenter the receiver of the success callback and
        // of both failure callbacks.
        serviceInteractor.addServiceListener(this);
        serviceInteractor.sendGetFamilyMembersAndBuddyListRequest(inputParms);

    }

    @Override
    public void onGetFamilyMembersAndBuddyListSuccess(ArrayList<GetFamilyMembersAndBuddyList> response) {
        // A new list is built, so the interactor's list is never changed.
        ArrayList<GetFamilyMembersAndBuddyList> buddyList = new ArrayList<>();


        for (int i = 0; i < response.size(); i++) {
            // Only entries whose relationship is not exactly "Buddy" are kept, and the comparison
            // is case-sensitive: relationships [Spouse, Buddy, Child, buddy] give [Spouse, Child,
            // buddy].
            if(!response.get(i).getRelationship().equals("Buddy")) {
                buddyList.add(response.get(i));
            }

        }
        // The view is called once with the whole list, also when it is empty.
        addToListView.onGetBuddyListBooking(buddyList);

    }

    @Override
    public void onNetworkError(String response) {
        // Network failure and a service-reported failure go to different view callbacks, and in
        // both the response text is discarded.
        addToListView.onNetworkErrorBuddyListBooking();
    }

    @Override
    public void onGetFamilyMembersAndBuddyListFailed(String errorResponse) {
        addToListView.onFailedBuddyListBooking();
    }
}
