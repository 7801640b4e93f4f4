/*
 * Shows the family members who can be booked into one group-exercise schedule, lets the user pick
 * one, and sends that booking to the server. onCreate reads the schedule details from the intent
 * extras and asks AddParticipantClassesPresenterImpl for the member list. getBuddyListForClasses
 * fills the adapter and saves the fields of the member the server marked as selected. The Next
 * button then loads the equipment list, adds the booking to the cart, or does nothing. The
 * presenters reply through the view-listener callbacks, which open order summary, cart checkout,
 * card-guarantee, equipment or series-sales screens. Dialog buttons come back to actionOnOK and
 * actionOnCancel as integer type codes.
 */
package com.fensaro.vanguard.ui;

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
import com.fensaro.vanguard.data.ClassEmailDataItems;
import com.fensaro.vanguard.data.ProgramCalenderItems;
import com.fensaro.vanguard.data.ReservationModelItems;
import com.fensaro.vanguard.data.SearchReservationsModelItems;
import com.fensaro.vanguard.dataobjects.transfer.AddGroupxBookingToCartInfo;
import com.fensaro.vanguard.dataobjects.transfer.Equipment;
import com.fensaro.vanguard.dataobjects.transfer.GetCartByMemberResponse;
import com.fensaro.vanguard.dataobjects.transfer.GroupExerciseMember;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.presenter.AddGroupxMemberBookingToCartPresenterImpl;
import com.fensaro.vanguard.presenter.AddParticipantClassesPresenterImpl;
import com.fensaro.vanguard.presenter.EquipmentPresenterImpl;
import com.fensaro.vanguard.presenter.GetCartByMemberPresenterImpl;
import com.fensaro.vanguard.services.AddGroupxMemberBookingToCartServiceInteractorImpl;
import com.fensaro.vanguard.services.AddParticipantClassesInteractorImpl;
import com.fensaro.vanguard.services.EquipmentServiceInteractorImpl;
import com.fensaro.vanguard.services.GetCartByMemberInteractorImpl;
import com.fensaro.vanguard.ui.adapter.MemberAdapter;
import com.fensaro.vanguard.ui.viewlisteners.AddGroupxBookingtoCartView;
import com.fensaro.vanguard.ui.viewlisteners.AddParticipantClassesView;
import com.fensaro.vanguard.ui.viewlisteners.EquipmentView;
import com.fensaro.vanguard.ui.viewlisteners.GetCartByMemberView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each presenter built here takes this activity as its view, so the network results come back to
 * the callback methods below. CustomDialog button presses arrive through actionOnOK and
 * actionOnCancel.
 */
public class AddParticipantActivity extends Activity implements CustomDialog.OnDialogActionListener, View.OnClickListener,
		AddParticipantClassesView, AddGroupxBookingtoCartView, EquipmentView, GetCartByMemberView {

	/**
	 * getBuddyListForClasses replaces this with the list passed to it, and the adapter gets the
	 * same members in the same order. A row position is therefore also an index into this list.
	 */
	private List<GroupExerciseMember> memberList = new ArrayList<GroupExerciseMember>();
	private MemberAdapter searchMemberAdapter;
	/**
	 * Stays null until the Next button finds a row that is both checked and selected in the
	 * adapter. The cart-success callback and setIntent read it later.
	 */
	protected GroupExerciseMember mGroupExerciseMember;
	/**
	 * Each dialog replaces this reference, so case 100001 in actionOnCancel dismisses whichever
	 * dialog was created last.
	 */
	private CustomDialog classDialog;
	protected View lastView;
	/**
	 * isclicked becomes true only when Next is pressed. It decides whether the guarantee screen
	 * gets its data from mGroupExerciseMember or from the fields copied from the member the server
	 * pre-selected.
	 */
	private boolean isclicked,isSelected;
	/**
	 * blockreservationid holds the last non-zero reservation id in the member list. relationship
	 * comes from the member the server pre-selected.
	 */
	private String scheduleId, memberFee, paymentRequiredAt, serviceGuids,classInfo,classTime,classType,blockreservationid,relationship;
	private boolean isSSOnly,iswaitlist;
	/**
	 * selectedPos is the index of the pre-selected member, or of the last tapped row. It stays 0
	 * if neither has happened.
	 */
	private int selectedPos,mSSCount;
	private AddGroupxMemberBookingToCartPresenterImpl addgroupxmemberbookingcartpresenterimpl;
	/**
	 * msg is the non-eligibility message of the last ineligible member in the list. It stays null
	 * when every member is eligible.
	 */
	private String msg,memberID,equipment,scheduleGuid;
	private boolean isEquipmentRequired,isFeeApplicable;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cart presenter is created first because onClick and actionOnCancel both use it, and
		// actionOnCancel does not check whether it exists.
		addgroupxmemberbookingcartpresenterimpl = new AddGroupxMemberBookingToCartPresenterImpl(this,
				new AddGroupxMemberBookingToCartServiceInteractorImpl(new CommuncationHelper()));
		setContentView(R.layout.activity_member_selection);
		setwhiteLabelColor();
		getActionBar().setDisplayHomeAsUpEnabled(true);
		classDialog = new CustomDialog(this);
		initView();
		Bundle bundle = getIntent().getExtras();
		scheduleId = bundle.getString("ScheduleId");
		memberFee = bundle.getString("memberFee");
		paymentRequiredAt = bundle.getString("PaymentRequiredAt");
		serviceGuids = bundle.getString("GUID");
		classInfo = bundle.getString("Category");
		classTime = bundle.getString("timeExpected");
		classType = bundle.getString("ProgramName");
		mSSCount = bundle.getInt("SSCount");
		isSSOnly = bundle.getBoolean("SSOnly");
		iswaitlist = bundle.getBoolean("iswaitlist");
		scheduleGuid = bundle.getString("ScheduleGuid");
		AddParticipantClassesPresenterImpl memberpresenter = new AddParticipantClassesPresenterImpl(this, new AddParticipantClassesInteractorImpl(
				new CommuncationHelper()));
		// With no network, no request is sent and no progress dialog is shown, so the list stays
		// empty.
		if (Util.checkNetworkStatus(this)) {
			App.getInstance().showProgressDialog("Loading..", this, false);
			memberpresenter.getBlockGroupXForFamilyMember(scheduleId, iswaitlist);
		}
	}
	/**
	 * No field is saved with the instance state, so a restored instance restarts the app instead
	 * of rebuilding this screen.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(this);
		finish();
	}
	/**
	 * Applies the white-label theme colours to the action bar, the description header and the Next
	 * button. Color.parseColor throws IllegalArgumentException if a configured colour string
	 * cannot be parsed.
	 */
	private void setwhiteLabelColor() {
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.parent_relative);
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);
		downloadImages.execute();
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
		
		// The title colour is set by wrapping the fixed title in an HTML font tag.
		getActionBar().setTitle(Html.fromHtml("<font color='"+DynamicWhiteLabelColor.getPrimaryTextColor()+"'>BOOKING PROCESS</font>"));
		findViewById(R.id.desc).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		
		TextView tvEquipmentTitle = (TextView) findViewById(R.id.desc);
		Button btnNext = (Button) findViewById(R.id.btn_next);
		
		tvEquipmentTitle.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		btnNext.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		btnNext.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));

	}
	/** method to initialize the view */
	private void initView() {
		ListView lvCommon = (ListView) findViewById(R.id.lv_members);
		// The adapter starts empty and is filled once the member list arrives.
		searchMemberAdapter = new MemberAdapter(this, R.layout.row_equipment, new ArrayList<>());
		lvCommon.setAdapter(searchMemberAdapter);
		lvCommon.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		/** on click on ListView Item */
		setOnclickLIst(lvCommon);

		Button next = (Button) findViewById(R.id.btn_next);
		next.setOnClickListener(this);

	}

	/**
	 * A tap on an eligible row marks it as the adapter's selected and checked item. A tap on an
	 * ineligible row shows the saved non-eligibility message instead.
	 */
	private void setOnclickLIst(ListView lvCommon) {
		lvCommon.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 selectedPos = position;
				String memName = memberList.get(position).getMemberName();
				MemberAdapter adapter = (MemberAdapter) parent.getAdapter();
				HashMap<Integer, Boolean> checkedPos = adapter.getCheckedItems();
				// The map has an entry for every row index, put there by getBuddyListForClasses,
				// and the Boolean is unboxed here.
				if (checkedPos.get(position)) {
					adapter.setSelectedPosition(position);
					adapter.setCheckedItem(position);
					adapter.notifyDataSetChanged();
				} else {

					classDialog = new CustomDialog(AddParticipantActivity.this);
					if(msg.contains("Participant\ufffds membership type is not allowed")){
						 String newMsg = msg.replaceAll("Participant\ufffds", memName+"'s");
						 classDialog.showOkDialog(0, 0, newMsg,
									R.string.tv_ss_ok, 0, 50001, 0);
					}else{
						classDialog.showOkDialog(0, 0, msg,
								R.string.tv_ss_ok, 0, 50001, 0);	
					}
				}
			}
		});
	}

	@Override
	public void getBuddyListForClasses(List<GroupExerciseMember> addParticipant) {
		HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
		searchMemberAdapter.clear();
		memberList.clear();
		
		// From here on the field and the parameter refer to the same list object.
		memberList = addParticipant;
		
		for (int i = 0; i < addParticipant.size(); i++) {
			// Integer.parseInt throws NumberFormatException on a non-numeric id. A value of 0
			// means the member has no reservation, and the last non-zero id wins.
			if (Integer.parseInt(addParticipant.get(i).getReservationId()) != 0) {
				blockreservationid = addParticipant.get(i).getReservationId();
			}
			// The index-to-eligibility map is what the adapter, the row-tap handler and onClick
			// use to decide whether a row can be chosen.
			if (addParticipant.get(i).isMemberEligible()) {
				map.put(i, true);
			} else {
				map.put(i, false);
				msg = addParticipant.get(i).getNonEligibilityMessage();
			}
			// These values are copied so actionOnCancel and the guarantee branch can book without
			// the Next button. If several members are marked selected, the last one wins.
			if (addParticipant.get(i).isSelected()) {
				memberID = addParticipant.get(i).getMemberId();
				isFeeApplicable = addParticipant.get(i).isFeeApplicable();
				isSelected = addParticipant.get(i).isSelected();
				relationship = addParticipant.get(i).getRelationship();
				isEquipmentRequired = addParticipant.get(i).isEquipmentRequired();
				equipment = addParticipant.get(i).getEquipmentId();
				ClassEmailDataItems.getInstance().setMemberId(memberID);
				selectedPos = i;
			}
			
		}
		if (addParticipant != null && !addParticipant.isEmpty()) {
			Log.d("CSI", "buddy list size" + addParticipant.size());
			searchMemberAdapter.setHashMap(map);
			searchMemberAdapter.addAll(addParticipant);
			searchMemberAdapter.notifyDataSetChanged();
		}
		App.getInstance().dismissProgressDialog();
		// This prompt appears only for a series-sales-only class when the member has no series
		// sessions left (mSSCount of 0 or less) and this is not a waitlist enrolment.
		if (mSSCount <= 0
				&& !iswaitlist
				&& isSSOnly) {
			classDialog = new CustomDialog(this);
		
			// With payment at Booking and a series-sales exception, the left button is Cancel
			// (code 100001, which only dismisses). Otherwise the left button is Continue (code
			// 10000001, which books straight away in actionOnCancel). The right button opens the
			// purchase confirmation in both cases.
			if("Booking".equals(paymentRequiredAt) && memberList.get(selectedPos).isSeriesSalesException()){
				classDialog.showDialogCustom(0, R.string.tv_ss_header1,
							getString(R.string.tv_ss_msg_1),
							R.string.tv_ss_cancel, R.string.tv_ss_puchase,
							100001, 100002);
				
			}else{
				classDialog.showDialogCustom(0, R.string.tv_ss_header1,
						getString(R.string.tv_ss_msg_1),
						R.string.tv_ss_countinue, R.string.tv_ss_puchase,
						10000001, 10000002);
			}
		}

	}

	@Override
	public void onNetworkErrorBuddyListClasses() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void showErrorMessageBuddyListClasses(String message) {
	App.getInstance().dismissProgressDialog();
		if (message != null) {
			classDialog = new CustomDialog(this);
			classDialog.showDialogCustom(0, R.string.lbl_dialog_title, message,
					android.R.string.ok, -1, 0, -1);
		}

	}

	@Override
	public void onAddParticipantClassesFail() {
		App.getInstance().dismissProgressDialog();

	}

	@Override
	public void onClick(View v) {

		// Choosing the Next button sets isclicked, so later cart responses use the member chosen
		// here.
		if (v.getId() == R.id.btn_next) {
			isclicked = true;
			App.getInstance().activities.add(this);
			HashMap<Integer, Boolean> checkedPos = searchMemberAdapter.getCheckedItems();
			int selectedPosition = searchMemberAdapter.getSelectedPosition();
			ProgramCalenderItems.getInstance().setModuleFrom("Class");
			// If the adapter has no checked map, pressing Next does nothing.
			if (!checkedPos.isEmpty()) {
				for (int i = 0; i < checkedPos.size(); i++) {
					// The loop keeps the row that is both checked as eligible and equal to the
					// adapter's selected position.
					if (checkedPos.get(i) && (selectedPosition == i)) {
						mGroupExerciseMember = new GroupExerciseMember();
						mGroupExerciseMember = (GroupExerciseMember) searchMemberAdapter.getItem(i);
						Log.d("CSI", "buddy item is " + mGroupExerciseMember.getMemberName());
					}
				}
				if (mGroupExerciseMember != null && mGroupExerciseMember.isMemberEligible()) {
					// A waitlist booking goes to the cart directly, with no equipment step or
					// series-sales checks. It passes true in the argument after iswaitlist, while
					// every other call here passes false.
					if (iswaitlist) {
						if (Util.checkNetworkStatus(this)) {
							App.getInstance().showProgressDialog("Loading..", this, false);
				
							addgroupxmemberbookingcartpresenterimpl.addBookingToCartInfo(scheduleId, mGroupExerciseMember.getMemberId(),
									mGroupExerciseMember.isFeeApplicable(), blockreservationid, false, "",mGroupExerciseMember.isSelected(),mGroupExerciseMember.getRelationship()
									,blockreservationid,false,iswaitlist,true,0,false);
						}
					} else {
						// The chosen participant is saved in the shared singleton so that later
						// screens can read it.
						SearchReservationsModelItems.getInstance().setCurrentParticipant(mGroupExerciseMember);
						// When the member needs equipment, booking waits until onSuccess has the
						// equipment list.
						if (mGroupExerciseMember.isEquipmentRequired()) {
							if (Util.checkNetworkStatus(this)) {
								App.getInstance().activities.add(this);
								App.getInstance().showProgressDialog("Loading..", this, false);
								EquipmentPresenterImpl equipmentPresenter = new EquipmentPresenterImpl(new EquipmentServiceInteractorImpl(
										new CommuncationHelper()), this);
								equipmentPresenter.getEquipmentList(scheduleId);
							}
						} else {
							if (Util.checkNetworkStatus(this)) {
								App.getInstance().showProgressDialog("Loading..", this, false);
								// The four branches cover series-only or not, combined with
								// payment at Booking or at Billing/CheckIn, and all of them send
								// the same arguments. Series-only classes are booked only while
								// mSSCount is positive. With any other paymentRequiredAt value no
								// request is sent.
								if((isSSOnly && "Booking".equalsIgnoreCase(paymentRequiredAt))){
									if(mSSCount>0 ){
										addgroupxmemberbookingcartpresenterimpl.addBookingToCartInfo(scheduleId, mGroupExerciseMember.getMemberId(),
												mGroupExerciseMember.isFeeApplicable(), blockreservationid, false, "",mGroupExerciseMember.isSelected(),mGroupExerciseMember.getRelationship(),
												blockreservationid,false,iswaitlist,false,0,false);
									}
								}
								else if( (isSSOnly && ("Billing".equalsIgnoreCase(
														paymentRequiredAt) || "CheckIn"
														.equalsIgnoreCase(paymentRequiredAt)) ) ){
									if(mSSCount>0 ){
										addgroupxmemberbookingcartpresenterimpl.addBookingToCartInfo(scheduleId, mGroupExerciseMember.getMemberId(),
												mGroupExerciseMember.isFeeApplicable(), blockreservationid, false, "",mGroupExerciseMember.isSelected(),mGroupExerciseMember.getRelationship(),
												blockreservationid,false,iswaitlist,false,0,false);
									}
								}
								else if( ((!isSSOnly) && "Booking".equalsIgnoreCase(
														paymentRequiredAt)) ){
									addgroupxmemberbookingcartpresenterimpl.addBookingToCartInfo(scheduleId, mGroupExerciseMember.getMemberId(),
											mGroupExerciseMember.isFeeApplicable(), blockreservationid, false, "",mGroupExerciseMember.isSelected(),mGroupExerciseMember.getRelationship(),
											blockreservationid,false,iswaitlist,false,0,false);
									
								}else if( ((!isSSOnly) && ("Billing".equalsIgnoreCase(
										paymentRequiredAt) || "CheckIn"
										.equalsIgnoreCase(paymentRequiredAt)) )){
									addgroupxmemberbookingcartpresenterimpl.addBookingToCartInfo(scheduleId, mGroupExerciseMember.getMemberId(),
											mGroupExerciseMember.isFeeApplicable(), blockreservationid, false, "",mGroupExerciseMember.isSelected(),mGroupExerciseMember.getRelationship(),
											blockreservationid,false,iswaitlist,false,0,false);							
								}
							}
						}
					}

				} else {
					
					// This branch substitutes the name of the first listed member, not the tapped
					// one.
					classDialog = new CustomDialog(this);
					if(msg.contains("Participant\ufffds membership type is not allowed")){
						String memName  = memberList.get(0).getMemberName();
						 String newMsg = msg.replaceAll("Participant\ufffds", memName+"'s");
						 classDialog.showOkDialog(0, 0, newMsg,
									R.string.tv_ss_ok, 0, 50001, 0);
					}else{
						classDialog.showOkDialog(0, 0, msg,
								R.string.tv_ss_ok, 0, 50001, 0);	
					}
				}
			}
		}

	}

	/**
	 * The checks run in order: booked, then added to cart, then a card guarantee required. Only
	 * the first flag that is true is acted on.
	 */
	@Override
	public void onAddGroupxBookingtoCartSuccess(AddGroupxBookingToCartInfo response) {
		App.getInstance().activities.add(this);
		if (response.isBooked()) {
			App.getInstance().dismissProgressDialog();
			App.getInstance().activities.add(this);
			Intent intent = new Intent(this, OrderSummaryActivity.class);
			if (iswaitlist) {
				intent.putExtra("isEnrollinWaitList", iswaitlist);
				intent.putExtra("siteName", "Class");
			}
			intent.putExtra("ProgramName", classType);
			intent.putExtra("timeExpected", classTime);
			// The booking finished without any cart checkout, so the summary shows a total of "0".
			intent.putExtra("TotalAmount", "0");
			startActivity(intent);
			finish();
		}else if (response.isAddedToCart()) {
			App.getInstance().activities.add(this);
			GetCartByMemberPresenterImpl mGetCartByMemberPresenterImpl = new GetCartByMemberPresenterImpl(this,
					new GetCartByMemberInteractorImpl(new CommuncationHelper()));
			if (Util.checkNetworkStatus(this)) {
				App.getInstance().showProgressDialog("Loading..", this, false);
				// The cart is fetched for the group-exercise module, and onCartByMemberSuccess
				// picks the next screen.
				mGetCartByMemberPresenterImpl.getCartByMemberPresenter("GRX_Group_Exercise");
			} else {
				App.getInstance().dismissProgressDialog();
			}

		}else if (response.getUserGuaranteeOption() != null && response.getUserGuaranteeOption().length() > 0 && !"NoGuaranteeRequired".equalsIgnoreCase(response.getUserGuaranteeOption())) {
			if (isclicked) {
				App.getInstance().activities.add(this);
				Intent intent = new Intent(this, CardOnFileCCGuranteeActivity.class);
				intent.putExtra("CCGuaranty", response.getUserGuaranteeOption());
				intent.putExtra("ScheduleId", scheduleId);
				intent.putExtra("GetMemberID", mGroupExerciseMember.getMemberId());
				intent.putExtra("FeeApplicable", mGroupExerciseMember.isFeeApplicable());
				intent.putExtra("BlockReservationID", blockreservationid);
				intent.putExtra("IsEquipmentRequired", mGroupExerciseMember.isEquipmentRequired());
				intent.putExtra("EquipmentID", mGroupExerciseMember.getEquipmentId());
				intent.putExtra("IsSelected", mGroupExerciseMember.isSelected());
				intent.putExtra("Relationship", mGroupExerciseMember.getRelationship());
				intent.putExtra("iswaitlist", iswaitlist);
				intent.putExtra("GUID", serviceGuids);
				intent.putExtra("Module", "Classes");
				intent.putExtra("Category", classInfo);
				intent.putExtra("ProgramName", classType);
				intent.putExtra("timeExpected", classTime);
				startActivity(intent);
				finish();
			} else {
				App.getInstance().activities.add(this);
				Intent intent = new Intent(this, CardOnFileCCGuranteeActivity.class);
				intent.putExtra("CCGuaranty", response.getUserGuaranteeOption());
				intent.putExtra("ScheduleId", scheduleId);
				intent.putExtra("GetMemberID", memberID);
				intent.putExtra("FeeApplicable", isFeeApplicable);
				intent.putExtra("BlockReservationID", blockreservationid);
				// The equipment extras are sent only when the pre-selected member required
				// equipment.
				if(isEquipmentRequired){
				intent.putExtra("IsEquipmentRequired", isEquipmentRequired);
				intent.putExtra("EquipmentID", equipment);
				}
				intent.putExtra("IsSelected", isSelected);
				intent.putExtra("Relationship", relationship);
				intent.putExtra("iswaitlist", iswaitlist);
				intent.putExtra("GUID", serviceGuids);
				intent.putExtra("Module", "Classes");
				intent.putExtra("Category", classInfo);
				intent.putExtra("ProgramName", classType);
				intent.putExtra("timeExpected", classTime);
				startActivity(intent);
				finish();
			}
		} else {
			App.getInstance().dismissProgressDialog();
		}
	}

	@Override
	public void onSuccess(ArrayList<Equipment> eqList) {
		App.getInstance().dismissProgressDialog();
		// The shared list is cleared first so no earlier schedule's equipment is left in it. If
		// the returned list is empty, the screen stays open.
		ReservationModelItems.getInstance().getEqList().clear();
		if (eqList != null && !eqList.isEmpty()) {
			ReservationModelItems.getInstance().setEqList(eqList);
			App.getInstance().activities.add(this);
			startActivity(setIntent());
			finish();
		}

	}

	/**
	 * This is an overload with no parameters, not Activity.setIntent(Intent). It forwards this
	 * screen's extras, plus the chosen member's equipment flag, to the equipment screen.
	 */
	private Intent setIntent() {
		Intent intent = new Intent(this, EquipmentActivityNewImpl.class);
		intent.putExtra("ScheduleId", scheduleId);
		intent.putExtra("memberFee", memberFee);
		intent.putExtra("PaymentRequiredAt", paymentRequiredAt);
		intent.putExtra("iswaitlist", iswaitlist);
		intent.putExtra("isSSOnly", isSSOnly);
		intent.putExtra("SSCount", mSSCount);
		intent.putExtra("blockreservationid", blockreservationid);
		intent.putExtra("ScheduleGuid", scheduleGuid);
		intent.putExtra("GUID", serviceGuids);
		intent.putExtra("Category", classInfo);
		intent.putExtra("ProgramName", classType);
		intent.putExtra("timeExpected", classTime);
		intent.putExtra("EquipmentRequired", mGroupExerciseMember.isEquipmentRequired());
		return intent;
	}

	@Override
	public void onNetworkError() {
		App.getInstance().dismissProgressDialog();

	}

	@Override
	public void showErrorMessage(String message) {
		App.getInstance().dismissProgressDialog();
		if (message != null) {
			classDialog = new CustomDialog(this);
			classDialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
		}

	}

	@Override
	public void showClassesErrorMessage(String message) {
		App.getInstance().dismissProgressDialog();
		if (message != null) {
			classDialog = new CustomDialog(this);
			classDialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
		}
	}

	@Override
	public void onResponseFailed() {
		App.getInstance().dismissProgressDialog();

	}

	@Override
	public void onCartByMemberSuccess(GetCartByMemberResponse getCartByMemberView) {
		App.getInstance().dismissProgressDialog();
		// A non-empty cart amount means there is something to pay, so the cart-checkout screen
		// opens. Any other result goes to the order summary with a total of "0". Unlike the other
		// screens opened here, this activity is not finished.
		if (getCartByMemberView != null && getCartByMemberView.getMemberCartList().getAmount().length() > 0) {
			App.getInstance().activities.add(this);
			Intent intent = new Intent(this, BookingProcessActivity.class);
			intent.putExtra("TotalAmount", getCartByMemberView.getMemberCartList().getAmount());
			intent.putExtra("Tax", getCartByMemberView.getMemberCartList().getTax());
			intent.putExtra("SiteID", getCartByMemberView.getMemberCartList().getSiteId());
			intent.putExtra("ProgramName", classType);
			intent.putExtra("timeExpected", classTime);
			startActivity(intent);
		} else {
			App.getInstance().activities.add(this);
			Intent intent = new Intent(this, OrderSummaryActivity.class);
			intent.putExtra("TotalAmount", "0");
			intent.putExtra("ProgramName", classType);
			intent.putExtra("timeExpected", classTime);
			startActivity(intent);
		}
	}

	@Override
	public void onNetworkErrorCartByMember() {
		App.getInstance().dismissProgressDialog();

	}

	@Override
	public void showErrorMessageCartByMember(String message) {
		App.getInstance().dismissProgressDialog();
		if (message != null) {
			classDialog = new CustomDialog(this);
			classDialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);

		}
	}

	@Override
	public void onNetworkErrorGroupxBookReservation() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void showErrorMessageGroupxBookReservation(String message) {
		App.getInstance().dismissProgressDialog();
		if (message != null) {
			classDialog = new CustomDialog(this);
			classDialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);

		}

	}

	@Override
	public void onResponseFailedGroupxBookingtoCart() {
		App.getInstance().dismissProgressDialog();

	}
	/**
	 * The dialog's device-back callback does nothing.
	 */
	@Override
	public void onDeviceBackPressed() {

	}

	@Override
	public void actionOnCancel(int type) {
		switch (type) {
		case 10003:
			finish();
			break;
		case 100001:
			classDialog.dismiss();
			break;
		case 10000001:
			// When equipment is not required, the equipment id is blanked so no stale id is sent.
			if (!isEquipmentRequired) {
				isEquipmentRequired = false;
				equipment = "";
			}
					// This booking runs without a network check or a progress dialog, and uses
					// only the pre-selected member's saved fields.
					addgroupxmemberbookingcartpresenterimpl
					.addBookingToCartInfo(
							scheduleId,
							memberID,
							isFeeApplicable,
							blockreservationid,
							isEquipmentRequired,
							equipment,
							isSelected,
							relationship,
							blockreservationid,
							false,
							iswaitlist,
							false,
							0,false);
			break;
		default:
			break;
		}
	}
	@Override
	public void actionOnOK(int type) {
		// Code 10004 is the OK button of the purchase confirmation and opens the series-sales
		// screen. Codes 100002 and 10000002 are the purchase buttons of the first prompt and open
		// that confirmation. Its cancel code, 10003, finishes this screen in actionOnCancel.
		switch (type) {

		case 10004:
			App.getInstance().activities.add(this);
			startIntent();
			break;
		case 100002:
		case 10000002:
			classDialog = new CustomDialog(this);
			classDialog.showDialogCustom(0, R.string.tv_ss_header1,
					getString(R.string.tv_ss_msg_2), R.string.tv_ss_cancel,
					R.string.tv_ss_ok, 10003,
					10004);
			break;

		default:
			break;
		}

	}
	/**
	 * Opens the series-sales purchase screen for the same service GUID and class details, then
	 * closes this one.
	 */
	private void startIntent() {
		Intent intent = new Intent(this, GetServiceAllSSByMemTypeIdActivity.class);
		intent.putExtra("GUID", serviceGuids);
		intent.putExtra("Module", "Classes");
		intent.putExtra("Category", classInfo);
		intent.putExtra("ProgramName", classType);
		intent.putExtra("timeExpected", classTime);
		startActivity(intent);
		finish();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		// The action-bar up arrow, enabled in onCreate, closes the screen. Every other menu item
		// is reported as not handled.
		if (item.getItemId() == android.R.id.home) {
			finish();
			result = true;
		}
		return result;
	}
	@Override
	public void showNonEligibilityMessage(String  message) {
		App.getInstance().dismissProgressDialog();
		if (message != null) {
			classDialog = new CustomDialog(this);
			classDialog.showDialogCustom(0, R.string.lbl_dialog_title, message, android.R.string.ok, -1, 0, -1);
		}

	}
}
