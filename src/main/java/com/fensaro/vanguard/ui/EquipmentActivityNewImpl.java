/*
 * Shows a floor plan of equipment for a group exercise booking, lets the member pick one free
 * item, and then sends the booking to the server. onCreate reads the booking details from the
 * launching intent and the equipment list from the shared ReservationModelItems store. It sizes
 * the tiles from the screen size and the first item's size code, and initUI places one tile per
 * item. Tapping a tile records equipmentID, and the Next button passes it through callAPI to the
 * add-to-cart presenter. The presenter's callbacks then open the order summary, fetch the cart, or
 * open the card on file screen, and each exit first dismisses the app-wide progress dialog.
 */
package com.fensaro.vanguard.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.fensaro.vanguard.ui.viewlisteners.AddGroupxBookingtoCartView;
import com.fensaro.vanguard.ui.viewlisteners.GetCartByMemberView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.utils.BitmapUtils;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.util.ArrayList;

/**
 * @description: Equipment selection screen shown during booking. The member
 * picks a piece of equipment to proceed with the booking.
 */
public class EquipmentActivityNewImpl extends Activity implements
		View.OnClickListener, CustomDialog.OnDialogActionListener,GetCartByMemberView,
		AddGroupxBookingtoCartView {
	/**
	 * Screen size in pixels, the tile size worked out from it, and the three text sizes passed to
	 * setTextSize, which reads them as scaled pixels.
	 */
	private int width, height, equipmentWidth, equipmentHeight, textSize,
			textTitle, textBG;
	/**
	 * All three flags are fixed once in onCreate; isUseFixedFormat is taken from the first item
	 * only and then applies to every tile.
	 */
	private boolean iswaitlist, isSSOnly, isUseFixedFormat;
	/**
	 * equipmentID stays null until a free tile is tapped, and onClick will not send a request
	 * while it is null.
	 */
	private String equipmentID, blockreservationid, scheduleId, serviceGuids,
			paymentRequiredAt;
	/**
	 * lastView and lastPosition mark the tile that is highlighted now; -1 means nothing has been
	 * picked yet.
	 */
	protected View lastView;
	private RelativeLayout mainLayout;
	/**
	 * Replaced in onCreate by the list held in the shared store, so the empty list set here is
	 * never drawn.
	 */
	private ArrayList<Equipment> eqList = new ArrayList<>();
	private int lastPosition = -1;
	/**
	 * Created in onCreate before any click can reach callAPI.
	 */
	private AddGroupxMemberBookingToCartPresenterImpl addgroupxmemberbookingcartpresenterimpl;
	private CustomDialog equipmentDialog;
	/**
	 * Set only when Next is pressed with a selection, and read again by callAPI and
	 * moveToCardOnFIle.
	 */
	private GroupExerciseMember mGroupExerciseMember;
	
	private String classType,classTime,classInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addgroupxmemberbookingcartpresenterimpl = new AddGroupxMemberBookingToCartPresenterImpl(
				this, new AddGroupxMemberBookingToCartServiceInteractorImpl(
						new CommuncationHelper()));
		setContentView(R.layout.activity_equipment_newimpl);
		setwhiteLabelColor();
		equipmentDialog = new CustomDialog(this);
		Bundle bundle = getIntent().getExtras();
		paymentRequiredAt = bundle.getString("PaymentRequiredAt");
		isSSOnly = bundle.getBoolean("SSOnly");
		iswaitlist = bundle.getBoolean("iswaitlist");
		blockreservationid = bundle.getString("blockreservationid");
		classTime = bundle.getString("timeExpected");
		classType = bundle.getString("ProgramName");
		classInfo = bundle.getString("Category");
		scheduleId = bundle.getString("ScheduleId");
		serviceGuids = bundle.getString("GUID");
		// The shared list must hold at least one item, because the next line and the size switch
		// read element 0.
		eqList = ReservationModelItems.getInstance().getEqList();
		isUseFixedFormat = eqList.get(0).isUseFixedFormat();
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		width = size.x;
		height = size.y;
		// Size codes 0 to 3 give smaller tiles and text as the code rises. For example, code 1 on
		// a 1080x1920 screen gives tiles of 135x160 pixels. Any other code leaves the tile size
		// and the text sizes at zero.
		switch (eqList.get(0).getEquipmentSize()) {
		case 0:
			equipmentWidth = width / 5;
			equipmentHeight = height / 8;
			textSize = 12;
			textTitle = 10;
			textBG = 18;
			break;
		case 1:
			equipmentWidth = width / 8;
			equipmentHeight = height / 12;
			textSize = 9;
			textTitle = 8;
			textBG = 18;
			break;
		case 2:
			equipmentWidth = width / 11;
			equipmentHeight = height / 12;
			textSize = 7;
			textTitle = 6;
			textBG = 15;
			break;
		case 3:
			equipmentWidth = width / 18;
			equipmentHeight = height / 18;
			textSize = 5;
			textTitle = 4;
			textBG = 7;
			break;
		default:
			break;
		}
		// Must run after the switch, because initUI reads the tile size and text sizes set above.
		initUI();
	}

	/**
	 * @description: To Set The Background Color As Per White Label Color
	 */
	private void setwhiteLabelColor() {
		// Calls getActionBar several times, so the theme must provide an action bar for this
		// screen.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.parent_relative);
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);
		// Loads the background image into the root layout on a separate task, and onDestroy clears
		// it again.
		downloadImages.execute();
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
		getActionBar()
				.setTitle(Html.fromHtml("<font color='" + DynamicWhiteLabelColor.getPrimaryTextColor() + "'>"  + "BOOKING PROCESS"+ "</font>"));
		findViewById(R.id.desc).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		TextView tvEquipmentTitle = (TextView)findViewById(R.id.desc);
		Button btnNext = (Button)findViewById(R.id.btn_next);
		tvEquipmentTitle.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		btnNext.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		btnNext.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		btnNext.setOnClickListener(this);

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// A screen rebuilt from saved state is never used; the app is restarted and this activity
		// closes. The selection and the shared booking data are not restored.
		Util.restartApp(this);
		finish();
	}

	/**
	 * @description: Inflates a view for each equipment and places it on the plotting layout
	 */
	@SuppressLint({ "NewApi", "InflateParams" })
	private void initUI() {
		mainLayout = (RelativeLayout) findViewById(R.id.rl_plotting);
		// Each pass inflates one tile, places it by percentage and styles it, and then attaches a
		// click handler that changes the selection.
		int sizeOfEquipmentList = eqList.size();
		for (int i = 0; i < sizeOfEquipmentList; i++) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					equipmentWidth, equipmentHeight);
			RelativeLayout childLayout = (RelativeLayout) inflater.inflate(
					R.layout.equipment_layout, null);
			// Item positions are given on a 612 by 1012 grid, which is turned into a whole
			// percentage and scaled to the screen. For example, xPos 306 gives 50%, and on a
			// 1080-pixel width that is leftMargin 540. Integer division drops any fractional
			// percent.
			int xratio = (eqList.get(i).getxPos() * 100) / 612;
			int yratio = (eqList.get(i).getyPos() * 100) / 1012;
			params.leftMargin = (int) (width * (xratio)) / 100;
			params.topMargin = (int) (height * (yratio)) / 100;
			ImageView iv = (ImageView) childLayout.findViewById(R.id.iv_eq);
			TextView tv = (TextView) childLayout.findViewById(R.id.desc);
			tv.setTextSize(textSize);
			RelativeLayout rlRoot = (RelativeLayout) childLayout.findViewById(R.id.rl_equp);
			LinearLayout useFixed = (LinearLayout) childLayout.findViewById(R.id.ll_usefixformat);
			if (isUseFixedFormat) {
				useFixed.setVisibility(View.VISIBLE);
				iv.setVisibility(View.GONE);
				tv.setVisibility(View.GONE);
				TextView tvTitle = (TextView) childLayout.findViewById(R.id.tv_usefix);
				TextView tvBg = (TextView) childLayout.findViewById(R.id.tv_usefixformat);
				tvTitle.setTextSize(textTitle);
				tvBg.setTextSize(textBG);
				if (eqList.get(i).getEquipmentName() != null) {
					// The name is split on spaces, and only the first two parts are used. "A 12"
					// shows "A" as the title and "12" large. "12" hides the title and shows "12"
					// large. Any parts after the second are dropped.
					String[] split = eqList.get(i).getEquipmentName().split(" ");
					String title = split[0];
					String bg = split.length > 1 ? split[1] : null;
					if (bg != null && !bg.isEmpty()) {
						tvTitle.setVisibility(View.VISIBLE);
						tvTitle.setText(title);
						tvBg.setText(bg);
					} else {
						tvTitle.setVisibility(View.GONE);
						tvBg.setText(title);
					}
				} else {
					// An item with no name falls back to the image layout even in fixed format.
					useFixed.setVisibility(View.GONE);
					iv.setVisibility(View.VISIBLE);
					tv.setVisibility(View.VISIBLE);
					byte[] decodedString = Base64.decode(eqList.get(i)
							.getImage(), Base64.DEFAULT);
					iv.setImageBitmap(BitmapUtils.decodeSampledBitmapFromResource(
							decodedString, equipmentWidth, equipmentHeight));
				}
			} else {
				useFixed.setVisibility(View.GONE);
				iv.setVisibility(View.VISIBLE);
				tv.setVisibility(View.VISIBLE);
				byte[] decodedString = Base64.decode(eqList.get(i).getImage(),
						Base64.DEFAULT);
				iv.setImageBitmap(BitmapUtils.decodeSampledBitmapFromResource(
						decodedString, equipmentWidth, equipmentHeight));
				if (eqList.get(i).getEquipmentName() != null) {
					tv.setText(eqList.get(i).getEquipmentName());
				} else {
					tv.setText("");
				}
			}
			View blurrView = childLayout.findViewById(R.id.vw_blurred);
			// Booked items are darkened by the overlay and faded to 30% opacity. The click handler
			// skips them, so they can never be picked.
			if (eqList.get(i).isBooked() == 1) {
				blurrView.setBackgroundColor(Color.parseColor("#4D000000"));
				blurrView.setVisibility(View.VISIBLE);
				childLayout.setAlpha(0.3f);
			} else {
				blurrView.setVisibility(View.INVISIBLE);
			}
			// The item is stored on the tile so the shared handler can read it back from the
			// clicked view.
			rlRoot.setTag(eqList.get(i));
			mainLayout.addView(childLayout, params);
			rlRoot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					final Equipment equipment = (Equipment) view.getTag();
					if (equipment.getEqId() != null&& equipment.isBooked() != 1) {
						// Equipment ids must be numeric strings; a non-numeric id throws
						// NumberFormatException here. The parsed number is only used to tell
						// whether the same tile was tapped again.
						int position = Integer.parseInt(equipment
								.getEqId());
						if (lastPosition != position) {
							if (lastPosition != position) {
								// The vw_blurred overlay is also the selection mark. The first
								// pick just shows it; a later pick shows it on the new tile and
								// hides it on the old one. Tapping the tile that is already picked
								// changes nothing.
								if (lastPosition == -1) {
									View tempBlurrView = view
											.findViewById(R.id.vw_blurred);
									tempBlurrView
											.setVisibility(View.VISIBLE);
									lastView = view;
									lastPosition = position;
								} else {
									View tempBlurrView = view
											.findViewById(R.id.vw_blurred);
									tempBlurrView
											.setVisibility(View.VISIBLE);
									View preview = lastView
											.findViewById(R.id.vw_blurred);
									preview.setVisibility(View.GONE);
									lastView = view;
									lastPosition = position;
								}
							}
							equipmentID = equipment.getEqId();
						}
					}
				}
			});
		}
	}
	/**
	 * @description: To Get The Reference OF Bak Press
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the action bar Up button is handled; it closes this screen the same way as Back.
		boolean val = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			val = true;
			break;
		}
		return val;
	}
	/**
	 * @description: To Get Reference Of The Click Event Of The View
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			// Without a selection an error dialog is shown. With one, offline, nothing happens and
			// no message is shown.
			if (equipmentID != null) {
				App.getInstance().activities.add(this);
				// The participant is read from the shared search store at the moment Next is
				// pressed.
				mGroupExerciseMember = SearchReservationsModelItems.getInstance().getCurrentParticipant();
				if (Util.checkNetworkStatus(this)) {
					// The dialog shown here stays up until one of the presenter callbacks below
					// dismisses it.
					App.getInstance().showProgressDialog("Loading..", this, false);
					if (Util.checkNetworkStatus(this)) {
						callAPI();
					}
				}
			}else{
				equipmentDialog.showDialogCustom(0,
						R.string.lbl_dialog_title,
						getString(R.string.tv_equip_error_msg),
						android.R.string.ok, -1, 0, -1);
			}
			break;
		}
	}
	/**
	 * @description: Decide which Booking Process Need To Perform According To Payment Type
	 */
	private void callAPI() {
		// Reads the same ScheduleId extra that onCreate stored in the field of the same name.
		String scheduleId = getIntent().getExtras().getString("ScheduleId");
		// The four branches cover self-service-only on or off, crossed with payment at Booking or
		// at Billing/CheckIn, and each passes the same arguments. When paymentRequiredAt matches
		// none of these values, no request is sent. blockreservationid is given in two argument
		// positions.
		if (isSSOnly && "Booking".equalsIgnoreCase(paymentRequiredAt)) {
			addgroupxmemberbookingcartpresenterimpl.addBookingToCartInfo(scheduleId,
					mGroupExerciseMember.getMemberId(),mGroupExerciseMember.isFeeApplicable(),
					blockreservationid,mGroupExerciseMember.isEquipmentRequired(),
					equipmentID,mGroupExerciseMember.isSelected(),
					mGroupExerciseMember.getRelationship(), blockreservationid,
					false, iswaitlist, false, 0,false);

		} else if (isSSOnly&& ("Billing".equalsIgnoreCase(paymentRequiredAt)
		 || "CheckIn".equalsIgnoreCase(paymentRequiredAt))) {
			addgroupxmemberbookingcartpresenterimpl.addBookingToCartInfo(scheduleId,
					mGroupExerciseMember.getMemberId(),mGroupExerciseMember.isFeeApplicable(),
					blockreservationid,mGroupExerciseMember.isEquipmentRequired(),
					equipmentID,mGroupExerciseMember.isSelected(),
					mGroupExerciseMember.getRelationship(), blockreservationid,
					false, iswaitlist, false, 0,false);

		} else if (!isSSOnly && "Booking".equalsIgnoreCase(paymentRequiredAt)) {
			addgroupxmemberbookingcartpresenterimpl.addBookingToCartInfo(scheduleId,
					mGroupExerciseMember.getMemberId(),mGroupExerciseMember.isFeeApplicable(),
					blockreservationid,mGroupExerciseMember.isEquipmentRequired(),
					equipmentID,mGroupExerciseMember.isSelected(),
					mGroupExerciseMember.getRelationship(), blockreservationid,
					false, iswaitlist, false, 0,false);

		} else if (!isSSOnly&& ("Billing".equalsIgnoreCase(paymentRequiredAt)
		|| "CheckIn".equalsIgnoreCase(paymentRequiredAt))) {
			addgroupxmemberbookingcartpresenterimpl.addBookingToCartInfo(scheduleId,
					mGroupExerciseMember.getMemberId(),mGroupExerciseMember.isFeeApplicable(),
					blockreservationid,mGroupExerciseMember.isEquipmentRequired(),
					equipmentID,mGroupExerciseMember.isSelected(),
					mGroupExerciseMember.getRelationship(), blockreservationid,
					false, iswaitlist, false, 0,false);

		}
	}

	/**
	 * Created only after the booking is added to the cart, just before the cart is fetched.
	 */
	private GetCartByMemberPresenterImpl mGetCartByMemberPresenterImpl;

	@Override
	public void onNetworkErrorCartByMember() {
		// Closes the Loading dialog on a network failure and shows no message.
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void showErrorMessageCartByMember(String message) {
		App.getInstance().dismissProgressDialog();
		// A null message only closes the progress dialog and shows nothing.
		if (message != null) {
			equipmentDialog.showDialogCustom(
					0,
					R.string.lbl_dialog_title, message,
					android.R.string.ok, -1, 0, -1);
		}
		
	}

	@Override
	protected void onDestroy() {
		// Closes a dialog that is still open so it is not left attached to a destroyed activity.
		if (equipmentDialog != null && equipmentDialog.isShowing()) {
			equipmentDialog.cancel();
		}
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.parent_relative);
		// Removes the background that SetBackgroundImageTask set on the root layout.
		relativeLayout.setBackgroundResource(0);
		super.onDestroy();
	}
	
	@Override
	public void onDeviceBackPressed() {
		
	}
	@Override
	public void onBackPressed() {
		// Closes any open dialog before the default Back handling closes the screen.
		if (equipmentDialog != null && equipmentDialog.isShowing()) {
			equipmentDialog.cancel();
		}
		super.onBackPressed();
	}
	@Override
	public void actionOnCancel(int type) {
		// Dialog buttons only log; neither one closes the screen or retries the request.
		Log.d("BookingApp", "ok Clicked");
	}
	@Override
	public void actionOnOK(int type) {
		Log.d("BookingApp", "cancel Clicked");
		
	}
	/**
	 * @description: if Network error
	 */
	@Override
	public void onNetworkErrorGroupxBookReservation() {
		// Only closes the progress dialog; the member stays on this screen and can tap Next again.
		App.getInstance().dismissProgressDialog();
		
	}
	/**
	 * @description: Showing alert of Error Message
	 */
	@Override
	public void showErrorMessageGroupxBookReservation(String message) {
		App.getInstance().dismissProgressDialog();
		// Matches showErrorMessageCartByMember: the error text is shown in the shared dialog.
		if (message != null) {
			equipmentDialog.showDialogCustom(
					0,
					R.string.lbl_dialog_title, message,
					android.R.string.ok, -1, 0, -1);
		}
		
	}
	/**
	 * @description: If Booked We will go to OrderSummaryActivity, if Added To Cart
	 * we fetch the cart, otherwise we go to the card on file screen when a guarantee is required
	 */
	@Override
	public void onAddGroupxBookingtoCartSuccess(
			AddGroupxBookingToCartInfo response) {
		// isBooked is checked first, so a response that is both booked and added to cart goes
		// straight to the order summary with a zero total.
		if (response.isBooked()) {
			App.getInstance().dismissProgressDialog();
			// Adds this screen to the app-wide activity list before leaving, as every path that
			// opens another screen does.
			App.getInstance().activities.add(this);
			Intent intent = new Intent(this, OrderSummaryActivity.class);
			intent.putExtra("Equipment", "Equipment");
			intent.putExtra("TotalAmount", "0");
			intent.putExtra("ProgramName", classType);
			intent.putExtra("timeExpected", classTime);
			startActivity(intent);
			finish();
		} else if (response.isAddedToCart()) {
			// The progress dialog is not dismissed here; it stays up through the cart request
			// until onCartByMemberSuccess or an error callback closes it.
			App.getInstance().activities.add(this);
			mGetCartByMemberPresenterImpl = new GetCartByMemberPresenterImpl(
					this, new GetCartByMemberInteractorImpl(
							new CommuncationHelper()));
			// Offline, no request is made and the progress dialog is dismissed.
			if (Util.checkNetworkStatus(this)) {
				App.getInstance().showProgressDialog("Loading..", EquipmentActivityNewImpl.this, false);
				// Requests the cart for the group exercise module, and the answer arrives in
				// onCartByMemberSuccess.
				mGetCartByMemberPresenterImpl.getCartByMemberPresenter("GRX_Group_Exercise");
			} else {
				App.getInstance().dismissProgressDialog();
			}
		}else {
			// When neither booked nor added to cart, the member goes to the card on file screen
			// only if a guarantee option is given and is not NoGuaranteeRequired. Otherwise
			// the progress dialog is dismissed and the member stays on this screen.
			if(response.getUserGuaranteeOption() != null && response.getUserGuaranteeOption().length() > 0 && !"NoGuaranteeRequired".equalsIgnoreCase(response.getUserGuaranteeOption())){
				App.getInstance().activities.add(this);
				App.getInstance().dismissProgressDialog();
				// This screen is not finished, so Back from the card on file screen returns to
				// this selection.
				moveToCardOnFIle(response.getUserGuaranteeOption());
			} else {
				App.getInstance().dismissProgressDialog();
			}
		}
		
	}
	/**
	 * @description: Navigate To Card On File Screen
	 */
	private void moveToCardOnFIle(String guarOption) {
		// Passes on every value that was sent in the add-to-cart request, plus the guarantee
		// option and the class details, so the next screen can send the booking again.
		Intent intent = new Intent(this,CardOnFileCCGuranteeActivity.class);
		intent.putExtra("CCGuaranty",guarOption);
		intent.putExtra("ScheduleId",scheduleId);
		intent.putExtra("GetMemberID",mGroupExerciseMember.getMemberId());
		intent.putExtra("FeeApplicable",mGroupExerciseMember.isFeeApplicable());
		intent.putExtra("BlockReservationID",blockreservationid);
		intent.putExtra("IsEquipmentRequired",mGroupExerciseMember.isEquipmentRequired());
		intent.putExtra("EquipmentID",equipmentID);
		intent.putExtra("IsSelected",mGroupExerciseMember.isSelected());
		intent.putExtra("Relationship",mGroupExerciseMember.getRelationship());
		intent.putExtra("iswaitlist",iswaitlist);
		intent.putExtra("GUID",serviceGuids);
		intent.putExtra("Module","Classes");
		intent.putExtra("Category",classInfo);
		intent.putExtra("ProgramName",classType);
		intent.putExtra("timeExpected",classTime);
		startActivity(intent);
	}
	
	/**
	 * @description: On cart success we navigate To BookingProcessActivity when there is an amount,
	 * otherwise To OrderSummaryActivity
	 */
	@Override
	public void onCartByMemberSuccess(GetCartByMemberResponse getCartByMemberView) {
		App.getInstance().dismissProgressDialog();
		// Amount is a string, and any non-empty value, even "0", goes to payment. A null response
		// or an empty amount goes to the order summary with total "0".
		if(getCartByMemberView != null && getCartByMemberView.getMemberCartList().getAmount().length() >0){
			App.getInstance().activities.add(this);
			Intent intent = new Intent(this, BookingProcessActivity.class);
			intent.putExtra("TotalAmount",getCartByMemberView.getMemberCartList().getAmount());
			// Tax and site come from the same cart as the amount, and the class name and time come
			// from the extras read in onCreate.
			intent.putExtra("Tax", getCartByMemberView.getMemberCartList().getTax());
			intent.putExtra("SiteID", getCartByMemberView.getMemberCartList().getSiteId());
			intent.putExtra("ProgramName", classType);
			intent.putExtra("timeExpected", classTime);
			startActivity(intent);
			finish();
		}else{
			App.getInstance().activities.add(this);
			Intent intent = new Intent(this, OrderSummaryActivity.class);
			intent.putExtra("TotalAmount", "0");
			intent.putExtra("ProgramName", classType);
			intent.putExtra("timeExpected", classTime);
			startActivity(intent);
			finish();
		}
		
	}

	@Override
	public void onResponseFailedGroupxBookingtoCart() {
		// Closes the Loading dialog when the request fails and shows no message.
		App.getInstance().dismissProgressDialog();
		
	}
	
	@Override
	public void showNonEligibilityMessage(String message) {
		App.getInstance().dismissProgressDialog();
		// Used when the server rejects the participant; the text is shown in the same dialog as
		// other errors.
		if (message != null) {
			equipmentDialog.showDialogCustom(
					0,
					R.string.lbl_dialog_title, message,
					android.R.string.ok, -1, 0, -1);
		}
		
	}
}
