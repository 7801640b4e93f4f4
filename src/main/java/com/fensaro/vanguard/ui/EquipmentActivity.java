/*
 * Shows the equipment list held in ReservationModelItems as a grid and lets the user pick one item
 * whose booked flag is 0, marking it with a check icon. Next sends an add-to-cart request through
 * the presenter, using the schedule id, the current participant from SearchReservationsModelItems
 * and the picked equipment id. The presenter answers through the view callbacks. A direct booking
 * opens OrderSummaryActivity, a cart addition starts a second request for the member's cart, and a
 * guarantee option opens CardOnFileCCGuranteeActivity. The launch extras read in onCreate are
 * passed on to whichever screen opens next, and each error callback dismisses the app-wide
 * progress dialog.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.data.ReservationModelItems;
import com.fensaro.vanguard.data.SearchReservationsModelItems;
import com.fensaro.vanguard.dataobjects.transfer.AddGroupxBookingToCartInfo;
import com.fensaro.vanguard.dataobjects.transfer.Equipment;
import com.fensaro.vanguard.dataobjects.transfer.GetCartByMemberResponse;
import com.fensaro.vanguard.dataobjects.transfer.GroupExerciseMember;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.presenter.AddGroupxMemberBookingToCartPresenterImpl;
import com.fensaro.vanguard.presenter.GetCartByMemberPresenterImpl;
import com.fensaro.vanguard.services.AddGroupxMemberBookingToCartServiceInteractorImpl;
import com.fensaro.vanguard.services.GetCartByMemberInteractorImpl;
import com.fensaro.vanguard.ui.adapter.EquipmentAdapter;
import com.fensaro.vanguard.ui.viewlisteners.AddGroupxBookingtoCartView;
import com.fensaro.vanguard.ui.viewlisteners.GetCartByMemberView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.net.URL;

public class EquipmentActivity extends Activity
		implements View.OnClickListener, CustomDialog.OnDialogActionListener,
		GetCartByMemberView, AddGroupxBookingtoCartView {
	/**
	 * Set on each valid grid tap and set again from lastPosition when Next is pressed, so the
	 * request always uses the list entry at lastPosition.
	 */
	protected Equipment equipment;
	private EquipmentAdapter eqAdapter;
	/**
	 * Stays -1 until the first valid tap. While it is -1 there is no earlier cell whose check icon
	 * must be hidden.
	 */
	private int lastPosition = -1;
	/**
	 * The grid cell that currently shows the check icon. onClick treats a null value as no
	 * selection.
	 */
	protected View lastView;
	private AddGroupxMemberBookingToCartPresenterImpl addgroupxmemberbookingcartpresenterimpl;
	private String scheduleId;
	private GroupExerciseMember mGroupExerciseMember;
	/**
	 * Saved in onClick so that the guarantee screen can be given the same equipment id that was
	 * sent with the request.
	 */
	private String equipmentID;

	/**
	 * Compared case-insensitively with Booking, Billing and CheckIn in onClick to decide whether a
	 * request is sent.
	 */
	private String paymentRequiredAt;
	private boolean isSSOnly;

	private CustomDialog equipmentDialog;
	private boolean iswaitlist;
	private String blockreservationid;
	
	private String classTime;
	private String classType;
	private String serviceGuids;
	private String classInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter reports back through this activity's AddGroupxBookingtoCartView callbacks.
		addgroupxmemberbookingcartpresenterimpl = new AddGroupxMemberBookingToCartPresenterImpl(
				this,
				new AddGroupxMemberBookingToCartServiceInteractorImpl(
						new CommuncationHelper()));
		// The layout must be set before setwhiteLabelColor and initView, because both look up
		// views by id.
		setContentView(R.layout.activity_equipment);
		setwhiteLabelColor();
		// The launching intent must carry extras. A null bundle would throw on the next line.
		Bundle bundle = getIntent().getExtras();
		paymentRequiredAt = bundle.getString("PaymentRequiredAt");

		isSSOnly = bundle.getBoolean("SSOnly");
		iswaitlist = bundle.getBoolean("iswaitlist");
		blockreservationid = bundle.getString("blockreservationid");
		classTime=bundle.getString("timeExpected");
		classType=bundle.getString("ProgramName");
		classInfo=bundle.getString("Category");
		scheduleId=bundle.getString("ScheduleId");
		serviceGuids=bundle.getString("GUID");
		// The Up arrow is handled in onOptionsItemSelected, where it closes this screen.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		equipmentDialog = new CustomDialog(EquipmentActivity.this);
		initView();
	}

	/**
	 * Any restore from saved state restarts the app through Util.restartApp and closes this screen
	 * instead of rebuilding it.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(this);
		finish();
	}

	/**
	 * Applies the white-label colours. Color.parseColor throws IllegalArgumentException if
	 * DynamicWhiteLabelColor returns a string it cannot parse.
	 */
	private void setwhiteLabelColor() {
		RelativeLayout rlmainscreen = ((RelativeLayout) findViewById(R.id.parent_relative));
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(
				rlmainscreen);
		downloadImages.execute(new URL[0]);
		getActionBar().setBackgroundDrawable(new ColorDrawable((Color.parseColor(DynamicWhiteLabelColor
				.getPrimaryBG()))));
		// The title colour comes from an HTML font tag parsed by Html.fromHtml, not from a
		// text-colour setter.
		getActionBar().setTitle(Html.fromHtml("<font color='" +

		DynamicWhiteLabelColor.getPrimaryTextColor()

		+ "'>BOOKING EQUIPMENT</font>"));
		findViewById(R.id.desc).setBackgroundColor(
				Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		TextView tvEquipmentTitle = ((TextView) findViewById(R.id.desc));
		Button btnNext = ((Button) findViewById(R.id.btn_next));
		tvEquipmentTitle.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		btnNext.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryTextColor()));
		btnNext.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryBG()));

	}

	/**
	 * Sizes and fills the grid and wires up taps. The adapter and the click handler both read the
	 * same singleton list, so positions line up between them.
	 */
	private void initView() {
		GridView gridview = (GridView) findViewById(R.id.gridview_equipment);
		DisplayMetrics Metrics = getResources().getDisplayMetrics();
		// density times 160 gives the dpi. For example, density 1.5 gives 240, density 2.0 gives
		// 320 and density 3.0 gives 480.
		int Densitydpi = (int) (Metrics.density * 160f);
		// grid column width chosen by screen density
		int Firstwidth;
		// 240 dpi or less gives a width of 195, up to 320 dpi gives 290, and anything above that
		// gives 455.
		if (Densitydpi <= 240) {
			Firstwidth = 195;
		} else if (Densitydpi <= 320) {

			Firstwidth = 10 * 29;
		} else {
			Firstwidth = 13 * 35;
		}

		gridview.setColumnWidth(Firstwidth);
		eqAdapter = new EquipmentAdapter(this, R.layout.row_equipment,
				ReservationModelItems.getInstance().getEqList());
		gridview.setAdapter(eqAdapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the booked flag from the model list, not from the adapter. Only 0 allows
				// the tap to select the item.
				int isBooked = ReservationModelItems.getInstance().getEqList()
						.get(position).isBooked();
				if (isBooked == 0) {
					eqAdapter.getView(position, view, parent).setEnabled(true);
					eqAdapter.setSelectedPosition(position);
					equipment = eqAdapter.getItem(position);
					// A tap on the position that is already selected changes nothing. For example,
					// tapping 2 and then 5 shows the check on cell 5, hides it on cell 2 and sets
					// lastPosition to 5.
					if (lastPosition != position
							&& lastPosition != position) {
						if (lastPosition == -1) {
							ImageView tmp = (ImageView) view
									.findViewById(R.id.iv_check);
							tmp.setVisibility(View.VISIBLE);
							lastView = view;
							lastPosition = position;
						} else {
							// Shows the check on the new cell before hiding it on lastView, then
							// stores the new cell and position.
							ImageView tmp = (ImageView) view
									.findViewById(R.id.iv_check);
							tmp.setVisibility(View.VISIBLE);
							ImageView tmp1 = (ImageView) lastView
									.findViewById(R.id.iv_check);
							tmp1.setVisibility(View.GONE);

							lastView = view;
							lastPosition = position;
						}

					}
				} else {

					// A booked item only has its cell disabled. The current selection and
					// lastPosition are left as they are.
					eqAdapter.getView(position, view, parent).setEnabled(false);
				}
			}

		});
		// Next is handled in onClick, which this activity implements.
		Button next = (Button) findViewById(R.id.btn_next);
		next.setOnClickListener(this);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;

		default:
			return false;
		}
	}

	/**
	 * Only btn_next is handled. Other ids fall through to the default case, which does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			// Without a stored, visible selection cell, no request is sent and the equipment error
			// dialog is shown instead.
			if (lastView != null && lastView.getVisibility() == View.VISIBLE) {
				App.getInstance().activities.add(this);
				// This local shadows the field and is read again from the same ScheduleId extra.
				String scheduleId = getIntent().getExtras().getString(
						"ScheduleId");
				equipment = ReservationModelItems.getInstance().getEqList()
						.get(lastPosition);
				equipmentID = equipment.getEqId();
				mGroupExerciseMember = SearchReservationsModelItems
						.getInstance().getCurrentParticipant();
				// The progress dialog is shown only when the network is up. It is dismissed by the
				// presenter callbacks.
				if (Util.checkNetworkStatus(this)) {
					App.getInstance().showProgressDialog("Loading..", this,
							false);
					if (Util.checkNetworkStatus(this)) {
						// Each of the four branches passes the same arguments. A request goes out
						// only when paymentRequiredAt matches Booking, Billing or CheckIn,
						// ignoring case, whatever isSSOnly is.
						if (isSSOnly
								&& "Booking"
										.equalsIgnoreCase(paymentRequiredAt)) {
							addgroupxmemberbookingcartpresenterimpl
									.addBookingToCartInfo(scheduleId,
											mGroupExerciseMember.getMemberId(),
											mGroupExerciseMember.isFeeApplicable(),
											blockreservationid,
											mGroupExerciseMember.isEquipmentRequired(),
											equipment.getEqId(),
											mGroupExerciseMember.isSelected(),
											mGroupExerciseMember.getRelationship(),
											blockreservationid, false, iswaitlist,false,0,false);
						} else if (isSSOnly
								&& ("Billing"
										.equalsIgnoreCase(paymentRequiredAt) || "CheckIn"
										.equalsIgnoreCase(paymentRequiredAt))) {
							addgroupxmemberbookingcartpresenterimpl
									.addBookingToCartInfo(scheduleId,
											mGroupExerciseMember.getMemberId(),
											mGroupExerciseMember.isFeeApplicable(),
											blockreservationid,
											mGroupExerciseMember.isEquipmentRequired(),
											equipment.getEqId(),
											mGroupExerciseMember.isSelected(),
											mGroupExerciseMember.getRelationship(),
											blockreservationid, false, iswaitlist,false,0,false);
						} else if (!isSSOnly
								&& "Booking"
										.equalsIgnoreCase(paymentRequiredAt)) {
							addgroupxmemberbookingcartpresenterimpl
									.addBookingToCartInfo(scheduleId,
											mGroupExerciseMember.getMemberId(),
											mGroupExerciseMember.isFeeApplicable(),
											blockreservationid,
											mGroupExerciseMember.isEquipmentRequired(),
											equipment.getEqId(),
											mGroupExerciseMember.isSelected(),
											mGroupExerciseMember.getRelationship(),
											blockreservationid, false, iswaitlist,false,0,false);

						} else if (!isSSOnly
								&& ("Billing"
										.equalsIgnoreCase(paymentRequiredAt) || "CheckIn"
										.equalsIgnoreCase(paymentRequiredAt))) {
							addgroupxmemberbookingcartpresenterimpl
									.addBookingToCartInfo(scheduleId,
											mGroupExerciseMember.getMemberId(),
											mGroupExerciseMember.isFeeApplicable(),
											blockreservationid,
											mGroupExerciseMember.isEquipmentRequired(),
											equipment.getEqId(),
											mGroupExerciseMember.isSelected(),
											mGroupExerciseMember.getRelationship(),
											blockreservationid, false,iswaitlist,false,0,false);
						}
					}
				}
			} else {

				equipmentDialog
						.showDialogCustom(
								0,
								R.string.lbl_dialog_title,
								getString(R.string.tv_equip_error_msg),
								android.R.string.ok,
								-1,
								0,
								-1);
			}
		default:
			break;
		}

	}

	/**
	 * Both cart-request failure callbacks dismiss the progress dialog. Only a non-null message is
	 * shown in the dialog.
	 */
	@Override
	public void onNetworkErrorCartByMember() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void showErrorMessageCartByMember(String message) {
		App.getInstance().dismissProgressDialog();
		if (message != null) {
			equipmentDialog.showDialogCustom(0,
					R.string.lbl_dialog_title, message, android.R.string.ok,
					-1, 0, -1);
		}
	}

	/**
	 * Cancels a showing dialog and removes the root layout's background before the activity goes
	 * away.
	 */
	@Override
	protected void onDestroy() {
		if (equipmentDialog != null && equipmentDialog.isShowing()) {
			equipmentDialog.cancel();
		}
		((RelativeLayout) findViewById(R.id.parent_relative))
				.setBackgroundResource(0);
		super.onDestroy();

	}

	/**
	 * Cancels any open dialog before the default back handling finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		if (equipmentDialog != null && equipmentDialog.isShowing()) {
			equipmentDialog.cancel();
		}
		super.onBackPressed();
	}

	/**
	 * The dialog callbacks only log. OK and Cancel leave the screen as it is.
	 */
	@Override
	public void actionOnCancel(int type) {
		Log.d("CSI", "ok Clicked");

	}

	@Override
	public void actionOnOK(int type) {
		Log.d("CSI", "cancel Clicked");

	}

	@Override
	public void onDeviceBackPressed() {
	}

	/**
	 * Booking-request failures also just dismiss the progress dialog. Only a non-null message is
	 * shown.
	 */
	@Override
	public void onNetworkErrorGroupxBookReservation() {
		App.getInstance().dismissProgressDialog();

	}

	@Override
	public void showErrorMessageGroupxBookReservation(String message) {
		App.getInstance().dismissProgressDialog();
		if (message != null) {
			equipmentDialog.showDialogCustom(0,
					R.string.lbl_dialog_title, message, android.R.string.ok,
					-1, 0, -1);
		}
	}

	/**
	 * Outcomes are checked in order: booked outright goes to the order summary, added to cart
	 * loads the cart, and otherwise a non-empty guarantee option other than NoGuaranteeRequired
	 * asks for a card guarantee. If none match, the progress dialog is dismissed.
	 */
	@Override
	public void onAddGroupxBookingtoCartSuccess(
			AddGroupxBookingToCartInfo response) {
		if (response.isBooked()) {
			App.getInstance().dismissProgressDialog();
			App.getInstance().activities.add(this);
			Intent intent = new Intent(this, OrderSummaryActivity.class);
			// Passes a total of "0" to the order summary, since nothing was added to a cart.
			intent.putExtra("Equipment", "Equipment");
			intent.putExtra("TotalAmount", "0");
			intent.putExtra("ProgramName", classType);
			intent.putExtra("timeExpected", classTime);
			startActivity(intent);
			finish();
		} else if (response.isAddedToCart()) {
			App.getInstance().activities.add(this);
			GetCartByMemberPresenterImpl mGetCartByMemberPresenterImpl = new GetCartByMemberPresenterImpl(
					this,
					new GetCartByMemberInteractorImpl(new CommuncationHelper()));
			// The progress dialog shown by onClick stays up while the cart is fetched. It is
			// dismissed here only if the network is down.
			if (Util.checkNetworkStatus(this)) {
				App.getInstance().showProgressDialog("Loading..", this,
						false);
				mGetCartByMemberPresenterImpl
						.getCartByMemberPresenter("GRX_Group_Exercise");
			} else {
				App.getInstance().dismissProgressDialog();
			}
		} else if (response.getUserGuaranteeOption() != null
				&& response.getUserGuaranteeOption().length() > 0
				&& !response.getUserGuaranteeOption().equalsIgnoreCase(
						"NoGuaranteeRequired")) {
			App.getInstance().activities.add(this);
			App.getInstance().dismissProgressDialog();
			// This activity is not finished here, so going back from the guarantee screen returns
			// to it. The participant data comes from mGroupExerciseMember, which is set in
			// onClick.
			Intent intent = new Intent(EquipmentActivity.this,
					CardOnFileCCGuranteeActivity.class);
			intent.putExtra("CCGuaranty", response.getUserGuaranteeOption());
			intent.putExtra("ScheduleId", scheduleId);
			intent.putExtra("GetMemberID", mGroupExerciseMember.getMemberId());
			intent.putExtra("FeeApplicable", mGroupExerciseMember.isFeeApplicable());
			intent.putExtra("BlockReservationID",blockreservationid);
			intent.putExtra("IsEquipmentRequired", mGroupExerciseMember.isEquipmentRequired());
			intent.putExtra("EquipmentID", equipmentID);
			intent.putExtra("IsSelected",  mGroupExerciseMember.isSelected());
			intent.putExtra("Relationship", mGroupExerciseMember.getRelationship());
			intent.putExtra("iswaitlist", iswaitlist);
			intent.putExtra("GUID",serviceGuids);
			intent.putExtra("Module", "Classes");
			intent.putExtra("Category", classInfo);
			intent.putExtra("ProgramName", classType);
			intent.putExtra("timeExpected", classTime);
			startActivity(intent);
		
		} else {
			App.getInstance().dismissProgressDialog();
		}
	}

	/**
	 * Chooses the next screen from the cart amount. The cart list and its amount must be non-null
	 * whenever the response is non-null.
	 */
	@Override
	public void onCartByMemberSuccess(final GetCartByMemberResponse getCartByMemberView) {
		App.getInstance().dismissProgressDialog();
		// A non-empty amount string goes to BookingProcessActivity with the amount, tax and site
		// id. A null response or an empty amount goes to the order summary with a total of "0".
		if (getCartByMemberView != null
				&&  getCartByMemberView.getMemberCartList().getAmount().length() > 0) {
			App.getInstance().activities.add(this);
			Intent intent = new Intent(this, BookingProcessActivity.class);
			intent.putExtra("TotalAmount",  getCartByMemberView.getMemberCartList().getAmount());
			intent.putExtra("Tax",  getCartByMemberView.getMemberCartList().getTax());
			intent.putExtra("SiteID",  getCartByMemberView.getMemberCartList().getSiteId());		
			intent.putExtra("ProgramName", classType);
			intent.putExtra("timeExpected", classTime);
			startActivity(intent);
			finish();
		} else {
			App.getInstance().activities.add(this);
			Intent intent = new Intent(this, OrderSummaryActivity.class);
			intent.putExtra("TotalAmount", "0");
			intent.putExtra("ProgramName", classType);
			intent.putExtra("timeExpected", classTime);
			startActivity(intent);
			finish();
		}
		
	}

	/**
	 * Dismisses the dialog only. The selection stays, so Next can be pressed again.
	 */
	@Override
	public void onResponseFailedGroupxBookingtoCart() {
		App.getInstance().dismissProgressDialog();
		
	}

	/**
	 * Shows the non-eligibility message when it is non-null, after dismissing the progress dialog.
	 */
	@Override
	public void showNonEligibilityMessage(String message) {
		App.getInstance().dismissProgressDialog();
		if (message != null) {
			equipmentDialog.showDialogCustom(0,
					R.string.lbl_dialog_title, message, android.R.string.ok,
					-1, 0, -1);
		}
		
	}

	
}
