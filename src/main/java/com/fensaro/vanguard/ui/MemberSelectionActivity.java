/*
 * Runs the member-selection step of a program booking: it lists the logged-in member and their
 * buddies, lets one be picked, and then follows a chain of presenter callbacks to the next screen.
 * The current program must already be in the SearchReservationsModelItems singleton, and the
 * chosen buddy is stored there too. Next clears the program cart; that success validates the
 * member, which leads to a UDF lookup that either opens the additional-info screen or adds the
 * member to the cart and reads the cart to choose order summary or payment. Network steps show the
 * shared progress dialog, and failure callbacks dismiss it.
 */
package com.fensaro.vanguard.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.data.ProgramCalenderItems;
import com.fensaro.vanguard.data.SearchReservationsModelItems;
import com.fensaro.vanguard.dataobjects.transfer.AddProgramMembersInCart;
import com.fensaro.vanguard.dataobjects.transfer.BuddyList;
import com.fensaro.vanguard.dataobjects.transfer.CourseList;
import com.fensaro.vanguard.dataobjects.transfer.GetCartByMemberResponse;
import com.fensaro.vanguard.dataobjects.transfer.ProgramCategory;
import com.fensaro.vanguard.dataobjects.transfer.ProgramFiler;
import com.fensaro.vanguard.dataobjects.transfer.ProgramList;
import com.fensaro.vanguard.dataobjects.transfer.ProgramValidations;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;
import com.fensaro.vanguard.dataobjects.transfer.UdfList;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.AddProgramMembersInCartPresenterImpl;
import com.fensaro.vanguard.presenter.GetCartByMemberPresenterImpl;
import com.fensaro.vanguard.presenter.ProgramsPresenter;
import com.fensaro.vanguard.presenter.ProgramsPresenterImpl;
import com.fensaro.vanguard.presenter.ValidateMembersForProgramPresenterImpl;
import com.fensaro.vanguard.services.AddProgramMembersInCartInteractorImpl;
import com.fensaro.vanguard.services.GetCartByMemberInteractorImpl;
import com.fensaro.vanguard.services.ProgramsInteractorImpl;
import com.fensaro.vanguard.services.ValidateMembersForProgInteractorImpl;
import com.fensaro.vanguard.ui.adapter.MemberAdapter;
import com.fensaro.vanguard.ui.viewlisteners.AddProgramMembersInCartView;
import com.fensaro.vanguard.ui.viewlisteners.GetCartByMemberView;
import com.fensaro.vanguard.ui.viewlisteners.ProgramValidView;
import com.fensaro.vanguard.ui.viewlisteners.ProgramsView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MemberSelectionActivity extends Activity implements View.OnClickListener, ProgramValidView,
		CustomDialog.OnDialogActionListener, ProgramsView, AddProgramMembersInCartView, GetCartByMemberView {

	/**
	 * Request codes given to the NeedAuthorization dialog's Cancel and OK buttons; actionOnCancel
	 * and actionOnOK act only when they receive these values.
	 */
	private static int NEEDAUTH_CANCEL = 10001;
	private static int NEEDAUTH_OK = 10002;
	private MemberAdapter searchMemberAdapter;
	protected View lastView;
	/**
	 * Buddy picked when Next is pressed, then written to the singleton as the current buddy.
	 */
	protected BuddyList equipment;
	private CustomDialog equipmentDialog;
	private ValidateMembersForProgramPresenterImpl mValidateProgMember;
	/**
	 * Set in onClearProgramCartSuccess and reused later by the UDF lookups in
	 * onProgramValidSuccess and actionOnOK and by the extras and cart call in getUdfList.
	 */
	private String scheduleGuid,memberID;
	/**
	 * Read from the launching intent's "isEnrollInWaitlist" extra, false when absent, and passed
	 * on to validation, the cart add and the additional-info screen.
	 */
	private boolean isEnrollinWaitList;
    ProgramsPresenter programPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_selection);
		setwhiteLabelColor();
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// get instance of equipment custom dialog
		equipmentDialog = new CustomDialog(this);
		// call view
		initView();

		mValidateProgMember = new ValidateMembersForProgramPresenterImpl(this, new ValidateMembersForProgInteractorImpl(
				new CommuncationHelper()));
	    programPresenter=new ProgramsPresenterImpl(this,
				new ProgramsInteractorImpl(new CommuncationHelper()));

		// The current program must be set before this screen starts, because its service GUID is
		// read straight away.
		ProgramList program = SearchReservationsModelItems.getInstance().getCurrentProgramList();
		String serviceGuid = program.getServiceGuid();
		// Buddies are requested only when the network is up; otherwise the list stays empty and no
		// progress dialog is shown.
		if (Util.checkNetworkStatus(this)) {
			App.getInstance().showProgressDialog("Loading..", this, false);
			programPresenter.getBuddies(serviceGuid);
		}
		
		isEnrollinWaitList = getIntent().getBooleanExtra("isEnrollInWaitlist", false);

	}
	

	/**
	 * Instead of restoring from the saved bundle, restarts the app and closes this screen.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(this);
		finish();
	}

	@SuppressWarnings("deprecation")
	private void setwhiteLabelColor() {
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.parent_relative);
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);
		downloadImages.execute();
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
		// The title colour is applied by wrapping the text in a font tag and turning it into
		// styled text with Html.fromHtml.
		getActionBar().setTitle(
				Html.fromHtml("<font color='" + DynamicWhiteLabelColor.getPrimaryTextColor() + "'>" + "BOOKING PROCESS"
						+ "</font>"));
		findViewById(R.id.desc).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));

		TextView tvEquipmentTitle = (TextView) findViewById(R.id.desc);
		Button btnNext = (Button) findViewById(R.id.btn_next);
		tvEquipmentTitle.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		btnNext.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		btnNext.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
	}

	/**
	 *init the view
	 */
	private void initView() {
		// The adapter starts empty; getBuddyList fills it once the buddies arrive.
		ListView lvCommon = (ListView) findViewById(R.id.lv_members);

		// create the adapter by passing your ArrayList data
		searchMemberAdapter = new MemberAdapter(MemberSelectionActivity.this, R.layout.row_equipment,
				new ArrayList<>());
		// attach the adapter to the list
		lvCommon.setAdapter(searchMemberAdapter);
		// The checked state that Next reads is kept in the adapter's own map, which the click
		// listener below updates.
		lvCommon.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// listen for the item click
		lvCommon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MemberAdapter bla = (MemberAdapter) parent.getAdapter();
				Log.d("CSI", "Selected pos is " + position);
				// Passes the tapped position to the adapter as both selected and checked, then
				// redraws the rows.
				bla.setSelectedPosition(position);
				bla.setCheckedItem(position);
				bla.notifyDataSetChanged();
			}
		});
		Button next = (Button) findViewById(R.id.btn_next);
		next.setOnClickListener(this);
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_next:
			// Keys are list positions, with 0 being the logged-in member as set up in
			// getBuddyList.
			HashMap<Integer, Boolean> checkedPos = searchMemberAdapter.getCheckedItems();
			ProgramCalenderItems.getInstance().setModuleFrom("Program");
			if (!checkedPos.isEmpty()) {
				// Walks positions 0 to size-1; if several are true the last one wins, and if none
				// is true, equipment keeps whatever it held before.
				for (int i = 0; i < checkedPos.size(); i++) {
					if (checkedPos.get(i)) {
						equipment = (BuddyList) searchMemberAdapter.getItem(i);
						Log.d("CSI", "buddy item is " + equipment.getName());
					}
				}
				// Stored before the cart is cleared because onClearProgramCartSuccess reads the
				// member ID back from the singleton.
				SearchReservationsModelItems.getInstance().setCurrentBuddy(equipment);

				if (Util.checkNetworkStatus(this)) {
					App.getInstance().showProgressDialog("Loading..", this, false);
					// Starts the chain, which continues in onClearProgramCartSuccess.
					mValidateProgMember.clearCartPrograms();
				}
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onClearProgramCartSuccess(String res) {
		if (Util.checkNetworkStatus(this)) {
			App.getInstance().showProgressDialog("Loading..", this, false);
			// Both IDs are kept in fields because actionOnOK and getUdfList need them later.
			scheduleGuid = SearchReservationsModelItems.getInstance().getCurrentProgramList().getScheduleGuid();
			memberID = SearchReservationsModelItems.getInstance().getCurrentBuddy().getMemberID();
			// An empty schedule GUID or member ID stops the chain here and only closes the
			// progress dialog.
			if (scheduleGuid.length()>0 && memberID.length()>0) {
				mValidateProgMember.getValidateMembersForProgramPresenter(scheduleGuid, memberID, isEnrollinWaitList);
			} else {
				App.getInstance().dismissProgressDialog();
			}
		} else {
			
			App.getInstance().dismissProgressDialog();
		}
	}

	@Override
	public void onProgramValidSuccess(ProgramValidations response) {
		// A fresh presenter bound to this view is built for this call instead of the field; its
		// UDF result arrives in getUdfList.
		ProgramsPresenterImpl programPresenter=new ProgramsPresenterImpl(this,
				new ProgramsInteractorImpl(new CommuncationHelper()));
		// Three outcomes: valid with no message goes straight to the UDF lookup; a message of type
		// NeedAuthorization or Denied opens a dialog; any other message type still continues to
		// the UDF lookup. If the member is invalid and the message is empty, neither branch runs
		// and no further request is made.
		if (response.isValidMember() && response.getErrorMessage().length() == 0) {
			if (Util.checkNetworkStatus(this)) {
				App.getInstance().showProgressDialog("Loading..", this,false);
				programPresenter.getUdf(scheduleGuid);
			}
		} else if (response.getErrorMessage().length() > 0) {
			// NeedAuthorization asks the user to confirm. OK continues to the UDF lookup in
			// actionOnOK, and Cancel dismisses the progress dialog.
			if (response.getErrorType().equalsIgnoreCase("NeedAuthorization")) {
				equipmentDialog.showDialogCustom(0, R.string.lbl_dialog_title,
						response.getErrorMessage(), android.R.string.cancel, android.R.string.ok, NEEDAUTH_CANCEL,
						NEEDAUTH_OK);
			} else if (response.getErrorType().equalsIgnoreCase("Denied")) {
				// Denied ends the flow: the progress dialog is closed and the message is shown
				// with a single OK button whose code actionOnOK ignores.
				App.getInstance().dismissProgressDialog();
				String msg;
				if (response.getErrorMessage().length() > 0) {
					msg = response.getErrorMessage();
				} else {
					msg = "Sorry Service is unavailable";
				}
				equipmentDialog.showDialogCustom(0, R.string.lbl_dialog_title, msg,
						android.R.string.ok, -1, 0, -1);
			} else {
				if (Util.checkNetworkStatus(this)) {
					App.getInstance().showProgressDialog("Loading..", this,false);
					programPresenter.getUdf(scheduleGuid);
				}
			}
		}
	}

	@Override
	public void showProgramErrorMessage(String message) {
		App.getInstance().dismissProgressDialog();
		if (message != null) {
			equipmentDialog.showDialogCustom(0, R.string.lbl_dialog_title, message,
					android.R.string.ok, -1, 0, -1);

		}
	}
	
	@Override
	public void showProgramMessage(String message) {
		App.getInstance().dismissProgressDialog();
		if (message != null) {
			// Offers OK and Cancel with codes 1001 and 1002, which actionOnOK and actionOnCancel
			// do not handle, so neither button starts further work here.
			equipmentDialog.showDialogCustom(0, R.string.lbl_dialog_title, message,
					android.R.string.ok, android.R.string.cancel, 1001, 1002);

		}
	}

	
	
	@SuppressLint("UseSparseArrays")
	@Override
	public void getBuddyList(List<BuddyList> buddyList) {
		// Rebuilds the list so that position 0 is the logged-in member from preferences and
		// positions 1 to n are the buddies in received order.
		searchMemberAdapter.clear();
		// the logged-in member at position 0 is checked by default
		HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
		// One map entry per row including the logged-in member, so for 2 buddies the map is
		// {0:true, 1:false, 2:false}.
		for (int i = 0; i < buddyList.size() + 1; i++) {
			if (i == 0)
				map.put(i, true);
			else
				map.put(i, false);
		}
		// Falls back to an empty list so that addAll still works when there are no buddies.
		List<BuddyList> buddy = null;
		if (buddyList == null || buddyList.isEmpty()) {
			buddy = new ArrayList<BuddyList>();
		} else {
			buddy = buddyList;
		}
		// Row 0 is built from the "Name" and "memId" preference values rather than from the server
		// list.
		BuddyList buddy_list = new BuddyList();
		CSIPreferences csiPrefs = new CSIPreferences(MemberSelectionActivity.this);
		buddy_list.setName(csiPrefs.getString("Name"));
		buddy_list.setMemberID(csiPrefs.getString("memId"));
		searchMemberAdapter.add(buddy_list);

		// Replaces the adapter's checked map, so any earlier selection is discarded.
		searchMemberAdapter.setHashMap(map);
		searchMemberAdapter.addAll(buddy);
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void getUdfList(List<UdfList> courseList) {
		// With UDFs to fill in, AdditionalInfoActivity takes over and receives the member, the
		// wait-list flag and the program display fields; with none, the member is added to the
		// cart directly.
		if (!courseList.isEmpty()) {
			Intent intent = new Intent(MemberSelectionActivity.this, AdditionalInfoActivity.class);
			intent.putExtra("isEnrollinWaitList", isEnrollinWaitList);
			intent.putExtra("memberID", memberID);
			intent.putExtra("SiteName", SearchReservationsModelItems.getInstance().getCurrentProgramList().getSiteName());
			intent.putExtra("ProgramName", SearchReservationsModelItems.getInstance().getCurrentProgramList().getProgramName());
			intent.putExtra("Time", SearchReservationsModelItems.getInstance().getCurrentProgramList().getTimes());
			// The Date extra joins start and end dates with " - ", for example "start - end".
			String dateSE=SearchReservationsModelItems.getInstance().getCurrentProgramList().getProgramStartDate()+" - "+SearchReservationsModelItems.getInstance().getCurrentProgramList().getProgramEndDate();
			intent.putExtra("Date", dateSE);
			startActivity(intent);
			// Finishing removes this screen from the back stack, so Back from the next screen does
			// not return here.
			finish();
		} else {
			
			AddProgramMembersInCartPresenterImpl addMember=new AddProgramMembersInCartPresenterImpl(new AddProgramMembersInCartInteractorImpl(new CommuncationHelper()), MemberSelectionActivity.this);
			// Re-reads the schedule GUID from the singleton into a local that shadows the field;
			// the last argument is passed as an empty string.
			String scheduleGuid = SearchReservationsModelItems.getInstance().getCurrentProgramList().getScheduleGuid();
			addMember.addProgramMembersInCart(scheduleGuid, memberID, isEnrollinWaitList,"");

		}
	}

	@Override
	public void onAddProgramMembersInCartSuccess(AddProgramMembersInCart res) {
		// isBooked is checked first: a booked result goes to the order summary with a zero total
		// and skips the cart. If neither flag is set, no further step runs.
		if (res.isBooked()) {
			Intent intent = new Intent(MemberSelectionActivity.this, OrderSummaryActivity.class);
			intent.putExtra("ProgramName", SearchReservationsModelItems.getInstance().getCurrentProgramList().getProgramName());
			intent.putExtra("timeExpected", SearchReservationsModelItems.getInstance().getCurrentProgramList().getTimes());
			intent.putExtra("TotalAmount", "0");
			startActivity(intent);
			finish();
		} else if (res.isAddedToCart()) {
			// get all the cart details
			GetCartByMemberPresenterImpl mGetCartByMemberPresenterImpl = new GetCartByMemberPresenterImpl(this,
					new GetCartByMemberInteractorImpl(new CommuncationHelper()));
			if (Util.checkNetworkStatus(this)) {
				App.getInstance().showProgressDialog("Loading..", this,false);
				// Fetches the cart for the "PRG_Program_Registration" type; the result arrives in
				// onCartByMemberSuccess.
				mGetCartByMemberPresenterImpl.getCartByMemberPresenter("PRG_Program_Registration");
			}
		}
	}

	@Override
	public void onCartByMemberSuccess(GetCartByMemberResponse getCartByMemberView) {
		// No cart, or an amount equal to the string "0.0000", opens the order summary with total
		// "0". Any other amount string, such as "0.00" or "25.0000", opens BookingProcessActivity
		// with amount, tax and site ID, because the check compares strings, not numbers.
		if (getCartByMemberView == null) {

			App.getInstance().dismissProgressDialog();
			Intent intent = new Intent(MemberSelectionActivity.this, OrderSummaryActivity.class);
			intent.putExtra("ProgramName", SearchReservationsModelItems.getInstance().getCurrentProgramList().getProgramName());
			intent.putExtra("timeExpected", SearchReservationsModelItems.getInstance().getCurrentProgramList().getTimes());
			intent.putExtra("TotalAmount", "0");
			startActivity(intent);
			finish();

		} else if (getCartByMemberView.getMemberCartList().getAmount().equals("0.0000")) {

			App.getInstance().dismissProgressDialog();
			Intent intent = new Intent(MemberSelectionActivity.this, OrderSummaryActivity.class);
			intent.putExtra("ProgramName", SearchReservationsModelItems.getInstance().getCurrentProgramList().getProgramName());
			intent.putExtra("timeExpected", SearchReservationsModelItems.getInstance().getCurrentProgramList().getTimes());
			intent.putExtra("TotalAmount", "0");
			startActivity(intent);
			finish();

		} else {
			
			App.getInstance().dismissProgressDialog();
			Intent intent = new Intent(MemberSelectionActivity.this, BookingProcessActivity.class);
			intent.putExtra("TotalAmount", getCartByMemberView.getMemberCartList().getAmount());
			intent.putExtra("Tax", getCartByMemberView.getMemberCartList().getTax());
			intent.putExtra("SiteID", getCartByMemberView.getMemberCartList().getSiteId());
			intent.putExtra("ProgramName", SearchReservationsModelItems.getInstance().getCurrentProgramList().getProgramName());
			intent.putExtra("timeExpected", SearchReservationsModelItems.getInstance().getCurrentProgramList().getTimes());
			startActivity(intent);
			finish();

		}
	}

	@Override
	public void actionOnCancel(int requestCode) {
		// Cancel on the NeedAuthorization dialog only closes the progress dialog that
		// onProgramValidSuccess left open.
		if (NEEDAUTH_CANCEL == requestCode) {
			Log.d("===============", "CAncel" + requestCode);
			App.getInstance().dismissProgressDialog();
		}
	}

	@Override
	public void actionOnOK(int requestCode) {
		// OK on the NeedAuthorization dialog resumes the flow with the UDF lookup, using the
		// scheduleGuid saved in onClearProgramCartSuccess.
		if (NEEDAUTH_OK == requestCode) {
			ProgramsPresenterImpl programPresenter=new ProgramsPresenterImpl(this,
					new ProgramsInteractorImpl(new CommuncationHelper()));
			if (Util.checkNetworkStatus(this)) {
				App.getInstance().showProgressDialog("Loading..", this,false);
				programPresenter.getUdf(scheduleGuid);
			}
		}
	}

	@Override
	public void showErrorMessageCartByMember(String message) {
		App.getInstance().dismissProgressDialog();
		if (message != null) {
			equipmentDialog.showDialogCustom(0, R.string.lbl_dialog_title, message,
					android.R.string.ok, -1, 0, -1);
		}
	}

	@Override
	public void showErrorMessageInCart(String message) {
		App.getInstance().dismissProgressDialog();
		if (message != null) {
			equipmentDialog.showDialogCustom(0, R.string.lbl_dialog_title, message,
					android.R.string.ok, -1, 0, -1);
		}
	}

	/**
	 * This and the other ProgramsView list callbacks below only log, since this screen requests
	 * only buddies and UDFs.
	 */
	@Override
	public void getInstructorsSuccess(List<ProgramFiler> instructors) {
		Log.d("CSI","Pmd  issue");
	}

	/**
	 * This failure callback and the ones below only close the progress dialog and show no message.
	 */
	@Override
	public void onNetworkErrorProgValid() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void onResponseFailedInCart() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	protected void onDestroy() {
		// Closes the progress dialog and any open custom dialog, and clears the root layout's
		// background before the activity goes away.
		App.getInstance().dismissProgressDialog();
		if (equipmentDialog != null && equipmentDialog.isShowing()) {
			equipmentDialog.cancel();
		}
		((RelativeLayout) findViewById(R.id.parent_relative)).setBackgroundResource(0);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Cancels an open custom dialog before the default back handling finishes the activity.
		if (equipmentDialog != null && equipmentDialog.isShowing()) {
			equipmentDialog.cancel();
		}
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		int id = item.getItemId();

		// Only the action-bar Up button is handled, by finishing; other items return false without
		// calling super.
		if (id == android.R.id.home) {

			finish();
			result = true;
		}
		return result;
	}

	/**
	 * Left empty, so a device back press reported by the dialog does nothing here.
	 */
	@Override
	public void onDeviceBackPressed() {
		
	}

	@Override
	public void onProgramResponseFailed() {
		Log.d("CSI","Pmd  issue");   
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void onNetworkErrorCartByMember() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void onGetSiteInfoSuccess(ArrayList<SiteList> list) {
		Log.d("CSI","cancel Clicked");
	}

	@Override
	public void getCategoriesSuccess(List<ProgramCategory> radiiInfoList) {
		Log.d("CSI","cancel Clicked");
	}

	@Override
	public void getCourseList(List<CourseList> courseList) {
		Log.d("CSI","cancel Clicked");
	}

	@Override
	public void getProgramList(List<ProgramList> programList) {
		Log.d("CSI","cancel Clicked");
	}

	@Override
	public void onNetworkError() {
		App.getInstance().dismissProgressDialog();
	}
}
