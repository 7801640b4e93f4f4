/*
 * Shows one class passed in through launch extras and runs its booking and calendar actions.
 * onCreate copies the extras into fields. For a logged-in member with network it requests the
 * schedule, and onGroupExScheduleSuccess then starts a remaining-series-sale request. initUi
 * fetches the description and fills the views. Booking runs as a callback chain: clear cart, then
 * onClearCartSuccess fetches the waiver, then getWaiverText opens the waiver or participant
 * screen. A member who is not logged in goes to LoginActivity, and returns through onNewIntent,
 * which sets pendingBooking so that onSuccess continues into clearCart.
 */
package com.fensaro.vanguard.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.data.ProgramCalenderItems;
import com.fensaro.vanguard.data.SearchClassesModelItems;
import com.fensaro.vanguard.dataobjects.transfer.GetInvoiceNumberBySite;
import com.fensaro.vanguard.dataobjects.transfer.GroupExScheduleResponse;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.ClearCartPresenterImpl;
import com.fensaro.vanguard.presenter.GetDescriptionPresenterImpl;
import com.fensaro.vanguard.presenter.GetMemberRemainingSSPresenterImpl;
import com.fensaro.vanguard.presenter.GroupExSchedulePresenterImpl;
import com.fensaro.vanguard.presenter.WaiverPresenterImpl;
import com.fensaro.vanguard.services.ClearCartInteractorImpl;
import com.fensaro.vanguard.services.GetDescInteractorImpl;
import com.fensaro.vanguard.services.GetMemberRemainingSSInteractorImpl;
import com.fensaro.vanguard.services.GetWaivernteractorImpl;
import com.fensaro.vanguard.services.GroupExScheduleInteractorImpl;
import com.fensaro.vanguard.ui.viewlisteners.ClearCartView;
import com.fensaro.vanguard.ui.viewlisteners.DescriptionView;
import com.fensaro.vanguard.ui.viewlisteners.GetInvoiceNumberBySiteView;
import com.fensaro.vanguard.ui.viewlisteners.GroupExScheduleView;
import com.fensaro.vanguard.ui.viewlisteners.WaiverView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.ui.widget.Helper;
import com.fensaro.vanguard.utils.CalenderUtils;
import com.fensaro.vanguard.utils.TotangoUtil;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Implements several presenter view interfaces, so each network result arrives as a callback here;
 * the shared progress dialog is shown before a request and dismissed in the success or failure
 * callbacks.
 */
@SuppressLint("NewApi")
public class ClassesDetailActivity extends Activity implements
		DescriptionView, View.OnClickListener, CustomDialog.OnDialogActionListener, ClearCartView,
		WaiverView, GroupExScheduleView,GetInvoiceNumberBySiteView {
	/**
	 * Launch extras kept so the book path can forward all of them to LoginActivity.
	 */
	private Bundle bundle;
	/**
	 * Description text set only in getDescriptionText; until then the description tap passes null
	 * to DescriptionActivity.
	 */
	private String message;
	private String classType;
	private String classDate;
	private String classStartTime;
	private String classEndTime;
	private String classTime;
	private String instructor;
	private String availableSpots;
	private String bioUrl;
	/**
	 * Set only by initUi's walk-in, full and waitlist branches and forwarded to the waiver or
	 * participant screen.
	 */
	private boolean iswaitlist;
	private CSIPreferences csiPrefs;
	private String selectedSiteId;
	private String selectedSiteName;
	private String scheduleId;
	private TextView tvDesc;
	/**
	 * Replaced in onCreate by bundle.getString, which can return null, so every later use checks
	 * for both null and empty.
	 */
	private String resource = "";
	private boolean classIsBookable;
	private boolean fromNonLoggedIn;
	private CustomDialog classDialog;
	/**
	 * Raw fee from extras, defaulting to "0.00"; initUi overwrites it with a "$"-prefixed
	 * two-decimal string.
	 */
	private String mMemberClassFee;
	private String mNonMemberCLassFee;
	/**
	 * Raw "memfee" extra, forwarded unchanged to the next booking screen.
	 */
	private String memberFee;
	/**
	 * Waiting count compared with nWaitingMax in initUi and onCreateOptionsMenu to choose between
	 * the full and waitlist states.
	 */
	private int mMemWaiting;
	private ClearCartPresenterImpl mClearCartPresenterImpl;
	private int nWaitingMax;
	private String scheduleGuid;
	private boolean isCancelled;
	private String classInfo;
	private boolean isSubtituteInstructor;
	private boolean isWalkInClass;
	/**
	 * This flag and the three fields below are filled only by onGroupExScheduleSuccess, so they
	 * keep defaults when the schedule was never fetched.
	 */
	private boolean isSSOnly;
	private boolean isSSSetup;
	private String paymentRequiredAt;
	private String serviceGuids;
	private int memMax;
	private int memEnrolled;
	private String mAvailableSeriesSales;
	/**
	 * Stays 0 unless onSuccess gets a non-empty list; negative values are clamped to 0.
	 */
	private int seriesSales;
	/**
	 * True only between a post-login schedule request and the next onSuccess, which then starts
	 * clearCart itself.
	 */
	private boolean pendingBooking;
	/**
	 * Matched in onRequestPermissionsResult to resume the calendar insert.
	 */
	private static final int REQUEST_CODE_ASK_PERMISSIONS = 127;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created first because both the book click and the post-login onSuccess path call
		// clearCart on it.
		mClearCartPresenterImpl = new ClearCartPresenterImpl(
				new ClearCartInteractorImpl(new CommuncationHelper()), this);
		setContentView(R.layout.activity_class_details);
		csiPrefs = new CSIPreferences(this);
		// The code assumes extras are present; every field below is read from this bundle.
		bundle = getIntent().getExtras();
		classType = bundle.getString("classType");
		classDate = bundle.getString("classDate");
		classIsBookable = bundle.getBoolean("ClassBookable");
		// Copies the date, type and times into the shared SearchClassesModelItems singleton for
		// other screens.
		SearchClassesModelItems.getInstance().setDateDetail(classDate);
		SearchClassesModelItems.getInstance().setClassType(classType);
		classEndTime = bundle.getString("end");
		classStartTime = bundle.getString("start");
		SearchClassesModelItems.getInstance().setStartTime(classStartTime);
		SearchClassesModelItems.getInstance().setEndTime(classEndTime);
		SearchClassesModelItems.getInstance().setClassType(classType);
		scheduleId = bundle.getString("ScheduleId");
		selectedSiteId = bundle.getString("CurrentSelectedSite");
		selectedSiteName = bundle.getString("CurrentSelectedSiteName");
		resource = bundle.getString("resource");
		// The two-argument getString returns "0.00" when the key is missing or maps to null.
		mMemberClassFee = bundle.getString("MemberFees", "0.00");
		mNonMemberCLassFee = bundle.getString("NonMemberFees", "0.00");
		isCancelled = bundle.getBoolean("isCancelled");
		isSubtituteInstructor = bundle.getBoolean("IsSubtituteInstructor");
		isWalkInClass = bundle.getBoolean("IsClassWalkIn");
		mMemWaiting = bundle.getInt("MemWaiting");
		nWaitingMax = bundle.getInt("WaitingMax");
		scheduleGuid = bundle.getString("ScheduleGuid");
		instructor = bundle.getString("instructor");
		availableSpots = bundle.getString("availableSpots");
		memMax = bundle.getInt("memMax");
		memEnrolled = bundle.getInt("memEnrolled");
		memberFee = bundle.getString("memfee");
		bioUrl = bundle.getString("biourl");
		classInfo = bundle.getString("info");
		getActionBar().setDisplayHomeAsUpEnabled(true);
		classDialog = new CustomDialog(this);
		boolean status = csiPrefs.getBoolean("isMemberLogged");
		// Schedule data (series-sale flags, payment point, service guid) is fetched only for a
		// logged-in member with network.
		if (Util.checkNetworkStatus(this) && status) {
			GroupExSchedulePresenterImpl getGroupExSchedule = 
					new GroupExSchedulePresenterImpl(
					new GroupExScheduleInteractorImpl(new CommuncationHelper()),
					this);
			App.getInstance().classes.add(this);
			// This dialog stays up until a schedule callback dismisses it or the chain moves on.
			App.getInstance().showProgressDialog("Loading..", this,
					false);
			getGroupExSchedule.getGroupExSchedule(scheduleId);
		}
		// initUi must run before setwhiteLabelColor, which recolors the same views and picks the
		// instructor color from isSubtituteInstructor.
		initUi();
		setwhiteLabelColor();
	}

	/**
	 * Fields are not saved, so a restore restarts the app and finishes this instance instead of
	 * rebuilding it.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(this);
		finish();
	}

	/**
	 * Color.parseColor throws IllegalArgumentException on an unparseable color string, so each
	 * white-label value must be a valid color.
	 */
	private void setwhiteLabelColor() {
		/* Start background Image */
		RelativeLayout rlmainscreen = (RelativeLayout) 
				findViewById(R.id.classdetail_main);
		SetBackgroundImageTask downloadImages = 
				new SetBackgroundImageTask(rlmainscreen);
		// The background image is set asynchronously on the root layout; onDestroy clears it
		// again.
		downloadImages.execute();
		/* end dynamic background */
		getActionBar().setBackgroundDrawable(new ColorDrawable(

		Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
		// The title color comes from an HTML font tag because setTitle takes styled text, not a
		// color.
		getActionBar().setTitle(
				Html.fromHtml("<font color='"

				+ DynamicWhiteLabelColor.getPrimaryTextColor()

				+ "'>CLASS DETAILS</font>"));

		findViewById(R.id.rl_class_detail).setBackgroundColor(
				Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));

		findViewById(R.id.btn_add)
				.setBackgroundColor(
						Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		findViewById(R.id.btn_book).setBackgroundColor(
				Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));

		TextView tvClassType = (TextView) this.findViewById(R.id.tv_class_type);
		TextView tvResource = (TextView) this.findViewById(R.id.tv_resourve);
		TextView tvAvailableSpotsno = (TextView) this
				.findViewById(R.id.tv_class_spotsno);
		TextView tvClassDate = (TextView) this.findViewById(R.id.tv_class_date);
		TextView tvInstructorTitle = (TextView) this
				.findViewById(R.id.tv_participant);
		TextView tvInstructor = (TextView) this
				.findViewById(R.id.tv_participant_name);
		TextView tvClassInfo = (TextView) this
				.findViewById(R.id.tv_class_info);
		TextView tvMemberFee = (TextView) this
				.findViewById(R.id.tv_member_fee_info);
		TextView tvNonMemberFee = (TextView) this
				.findViewById(R.id.tv_non_member_fee_info);
		TextView tvResourceName = (TextView) this
				.findViewById(R.id.tv_resource_name);
		TextView tvMemberFeeTxt = (TextView) this
				.findViewById(R.id.tv_member_fee);
		TextView tvNonMemberFeeTxt = (TextView) this
				.findViewById(R.id.tv_non_member_fee);
		TextView tvClass = (TextView) this.findViewById(R.id.tv_class);
		Button buttonBook = (Button) this.findViewById(R.id.btn_book);
		Button buttonAdd = (Button) this.findViewById(R.id.btn_add);
		TextView tvemptyspace1 = (TextView) this.findViewById(R.id.tv_space1);
		TextView tvemptyspace2 = (TextView) this.findViewById(R.id.tv_space2);
		TextView tvemptyspace3 = (TextView) this.findViewById(R.id.tv_space3);
		TextView tvemptyspaceNon = (TextView) this
				.findViewById(R.id.tv_space_non);
		TextView tvemptyspace4 = (TextView) this
				.findViewById(R.id.tv_space_resource);
		
		tvResource.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvClassType.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvAvailableSpotsno.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvClassDate.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvInstructorTitle.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		
		// Substitute instructors are shown in red instead of the accent text color.
		if(isSubtituteInstructor){
			tvInstructor.setTextColor(Color.RED);
		}else{
			tvInstructor.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		}
		
		tvClassInfo.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvMemberFee.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvNonMemberFee.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvResourceName.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvMemberFeeTxt.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvNonMemberFeeTxt.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvClass.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvClassInfo.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));

		buttonBook.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryTextColor()));
		buttonAdd.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryTextColor()));

		tvemptyspace1.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvemptyspace2.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvemptyspace3.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvemptyspaceNon.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvemptyspace4.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
	}

	/**
	 * After a login round trip, ClassesActivity is started first so back lands on the class list,
	 * not the login flow.
	 */
	@Override
	public void onBackPressed() {
		if (fromNonLoggedIn) {
			startActivity(new Intent(this, ClassesActivity.class));
			fromNonLoggedIn = false;
		}
		// The dialog is cancelled so it does not outlive the finishing activity.
		if (classDialog != null && classDialog.isShowing())
			classDialog.cancel();
		super.onBackPressed();
	}

	/**
	 * Called when this instance is reused, for example on return from LoginActivity. Any extras
	 * mark fromNonLoggedIn. Only a "startBooking" extra, with network and a logged-in member,
	 * restarts the schedule fetch with pendingBooking set, so booking resumes without another tap.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		boolean status = csiPrefs.getBoolean("isMemberLogged");
		if (bundle != null) {
			fromNonLoggedIn = true;
			String booking = bundle.getString("startBooking");
			csiPrefs.addOrUpdateBoolean("isLoggedIn", false);
			if (booking != null) {
				// Any earlier dialog is dismissed before a new one is shown.
				App.getInstance().dismissProgressDialog();
				if (Util.checkNetworkStatus(ClassesDetailActivity.this)
						&& status) {
					GroupExSchedulePresenterImpl getGroupExSchedule = 
							new GroupExSchedulePresenterImpl(
							new GroupExScheduleInteractorImpl(
									new CommuncationHelper()),ClassesDetailActivity.this);
					App.getInstance().classes.add(ClassesDetailActivity.this);
					App.getInstance().showProgressDialog("Loading..", this, false);
					getGroupExSchedule.getGroupExSchedule(scheduleId);
					pendingBooking = true;
					App.getInstance().activities.add(this);
				}
			}

		}
	}

	/**
	 * initializing the view
	 */

	private void initUi() {
		// Starts the description fetch when online, then fills the views from the launch fields
		// and picks the booking controls.
		if (Util.checkNetworkStatus(this)) {
			App.getInstance().showProgressDialog("Loading..",
					ClassesDetailActivity.this, false);
			GetDescriptionPresenterImpl getDescPresenter = 
					new GetDescriptionPresenterImpl(
							new GetDescInteractorImpl(new CommuncationHelper()),
							ClassesDetailActivity.this);
			getDescPresenter.getDescription(scheduleId);
		}
		TextView tvClassType = (TextView) this.findViewById(R.id.tv_class_type);
		TextView tvAvailableSpots = (TextView) this
				.findViewById(R.id.tv_class_spotsno);
		TextView tvClassDate = (TextView) this.findViewById(R.id.tv_class_date);
		TextView tvInstructor = (TextView) this
				.findViewById(R.id.tv_participant_name);
		TextView tvResource = (TextView) this.findViewById(R.id.tv_resource_name);
		TextView tvClassInfo = (TextView) this
				.findViewById(R.id.tv_class_info);
		tvDesc = (TextView) this.findViewById(R.id.tv_description_detail);
		ImageView availblity = (ImageView) this
				.findViewById(R.id.iv_availability_banner);

		RelativeLayout rlDes = (RelativeLayout) this
				.findViewById(R.id.rl_class_des);
		rlDes.setOnClickListener(this);

		tvClassType.setText(classType);

		RelativeLayout rlResource = 
				(RelativeLayout) this.findViewById(R.id.ll_resource);
		// "".equals(null) is false, so a null resource still reaches the null check and hides the
		// row.
		if (!"".equals(resource) && resource != null) {
			rlResource.setVisibility(View.VISIBLE);
			tvResource.setText(resource);
		} else {
			rlResource.setVisibility(View.GONE);
		}

		// For start "6:00 AM" and end "7:00 AM" this gives "6:00 AM - 7:00 AM", which is also
		// forwarded as timeExpected.
		classTime = classStartTime + " - " + classEndTime;
		tvClassDate.setText(Helper.convertDateEMMDDYY(classDate) + "   "
				+ classTime);
		tvClassInfo.setText(classInfo);

		// A "tba" instructor is plain and not clickable. With a bio URL the name becomes
		// underlined italic HTML, with "(Sub)" added for substitutes, and a tap opens the bio.
		// This overwrites the instructor field with markup.
		if (instructor != null &&

				"tba".equalsIgnoreCase(instructor)) {
			tvInstructor.setText(instructor);
			tvInstructor.setOnClickListener(null);
		} else if (bioUrl != null && bioUrl.length() > 0) {
			if(isSubtituteInstructor){
				String temp=instructor+"(Sub)";
				instructor = "<u><i>" + temp + "</i></u>";   
			}else{
				instructor = "<u><i>" + instructor + "</i></u>";
			}
			
			tvInstructor.setText(Html.fromHtml(instructor));
			tvInstructor.setOnClickListener(ClassesDetailActivity.this);
		} else {
			tvInstructor.setText(instructor);
			tvInstructor.setOnClickListener(null);
		}
		TextView tvMemberFee = (TextView) this
				.findViewById(R.id.tv_member_fee_info);
		TextView tvMemberFeeTxt = (TextView) this
				.findViewById(R.id.tv_member_fee);
		TextView tvNonMemberFee = (TextView) this
				.findViewById(R.id.tv_non_member_fee_info);
		RelativeLayout rlMemberFee = (RelativeLayout) this
				.findViewById(R.id.ll_member_fee);
		RelativeLayout rlNonMemberFee = (RelativeLayout) this
				.findViewById(R.id.ll_non_member_fee);

		// Double.valueOf throws NumberFormatException on a non-numeric fee; the catch leaves the
		// fee views as the layout defines them.
		try {
			boolean loggedIn = csiPrefs.getBoolean("isMemberLogged");

			
			boolean isGuest = csiPrefs.getBoolean("guest");

			if (mMemberClassFee == null && mNonMemberCLassFee == null) {
				this.findViewById(R.id.tv_space3).setVisibility(View.GONE);
				tvMemberFee.setVisibility(View.GONE);
				tvMemberFeeTxt.setVisibility(View.GONE);
				rlMemberFee.setVisibility(View.GONE);
				rlNonMemberFee.setVisibility(View.GONE);

			} else {
				// For example "12.5" becomes "$12.50" and the default "0.00" becomes "$0.00".
				DecimalFormat precision = new DecimalFormat("#0.00");

				mMemberClassFee = "$" + precision.format(Double.valueOf(mMemberClassFee));
				mNonMemberCLassFee = "$" + precision.format(Double.valueOf(mNonMemberCLassFee));


				if (loggedIn && (!isGuest)) {
					tvMemberFee.setText(mMemberClassFee);
					tvNonMemberFee.setText(mNonMemberCLassFee);
					rlNonMemberFee.setVisibility(View.VISIBLE);

				} else {
					rlNonMemberFee.setVisibility(View.VISIBLE);
					tvMemberFee.setText(mMemberClassFee);
					tvNonMemberFee.setText(mNonMemberCLassFee);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The first number is subtracted from the second; "12/20" shows "Available Spots : 8".
		if (availableSpots != null && availableSpots.length() > 0) {
			String array[] = availableSpots.split("/");
			int spots = (Integer.parseInt(array[1]) - Integer
					.parseInt(array[0]));
			tvAvailableSpots.setText("Available Spots : " + spots);
		} else {
			tvAvailableSpots.setVisibility(View.GONE);
		}

		Button buttonBook = (Button) this.findViewById(R.id.btn_book);
		final String book = this.getString(R.string.btn_book);
		buttonBook.setText(book);
		buttonBook.setOnClickListener(this);

		Button buttonAdd = (Button) this.findViewById(R.id.btn_add);
		buttonAdd.setOnClickListener(this);
		// Not bookable or cancelled hides both buttons. Walk-in shows only Add, with a walk-up
		// banner and no fees or spots. Otherwise the enrollment and waiting counts choose full,
		// waitlist, or the layout default.
		if (!classIsBookable) {
			buttonAdd.setVisibility(View.GONE);
			buttonBook.setVisibility(View.GONE);
		} else if (isCancelled) {
			buttonAdd.setVisibility(View.GONE);
			buttonBook.setVisibility(View.GONE);
		} else if (isWalkInClass) {
			iswaitlist = false;
			availblity.setVisibility(View.VISIBLE);
			availblity.setImageResource(R.drawable.walk_up);
			buttonAdd.setVisibility(View.VISIBLE);
			buttonBook.setVisibility(View.GONE);
			this.findViewById(R.id.tv_space3).setVisibility(View.GONE);
			tvMemberFee.setVisibility(View.GONE);
			tvMemberFeeTxt.setVisibility(View.GONE);
			rlMemberFee.setVisibility(View.GONE);
			rlNonMemberFee.setVisibility(View.GONE);
			tvAvailableSpots.setText("");
		} else {
			// With memMax 20 and nWaitingMax 5, enrolled 20 and waiting 5 is full and both buttons
			// are hidden.
			if ((memEnrolled >= memMax && mMemWaiting >= nWaitingMax)) {
				iswaitlist = false;
				availblity.setVisibility(View.VISIBLE);
				availblity.setImageResource(R.drawable.full);
				buttonBook.setVisibility(View.GONE);
				tvAvailableSpots.setText("");
				buttonAdd.setVisibility(View.GONE);
			} else if ((memEnrolled >= memMax && mMemWaiting < nWaitingMax)
					|| (memEnrolled < memMax && mMemWaiting > 0 && mMemWaiting < nWaitingMax)) {
				iswaitlist = true;
				availblity.setVisibility(View.VISIBLE);
				availblity.setImageResource(R.drawable.waitlist);
				final String waiting = this.getString(R.string.btn_wait_list);
				buttonBook.setText(waiting);
				buttonBook.setVisibility(View.VISIBLE);
				buttonAdd.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A null response only dismisses the dialog. Otherwise the schedule fields are cached, and the
	 * dialog stays up while the member's remaining series sales are requested with this activity
	 * as the view.
	 */
	@Override
	public void onGroupExScheduleSuccess(
			GroupExScheduleResponse groupExScheduleResponse) {

		if (groupExScheduleResponse == null) {
			App.getInstance().dismissProgressDialog();
		} else {
			isSSOnly = groupExScheduleResponse.getGroupExSchedule()
					.isSSOnly();
			isSSSetup = groupExScheduleResponse.getGroupExSchedule()
					.isSSSetup();
			paymentRequiredAt = groupExScheduleResponse
					.getGroupExSchedule().getPaymentRequiredAt();
			serviceGuids = groupExScheduleResponse.getGroupExSchedule()
					.getServiceGuid();
			GetMemberRemainingSSPresenterImpl getMemberSS = 
				new GetMemberRemainingSSPresenterImpl(
					new GetMemberRemainingSSInteractorImpl(new CommuncationHelper()),
					ClassesDetailActivity.this);
			getMemberSS.getMemberRemainingSS(csiPrefs.getString("memId"), 
					groupExScheduleResponse.getGroupExSchedule().getServieId(), 
					groupExScheduleResponse.getGroupExSchedule().getSiteId(), 
					groupExScheduleResponse.getGroupExSchedule().getServiceGuid(), false);
		}
	}

	/**
	 * Each schedule failure callback only dismisses the dialog, leaving the series-sale fields at
	 * their defaults.
	 */
	@Override
	public void onGroupExScheduleNetworkError() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void showGroupExScheduleErrorMessage(String message) {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void onGroupExScheduleFail() {
		App.getInstance().dismissProgressDialog();
	}
	
	/**
	 * During a pending booking the dialog stays up, because clearCart follows at the end of this
	 * method.
	 */
	@Override
	public void onSuccess(ArrayList<GetInvoiceNumberBySite> invoiceList) {
		if (!pendingBooking)
			App.getInstance().dismissProgressDialog();
		if (!invoiceList.isEmpty()) {
			// Only the first entry is read; "-2" becomes 0 and "3" shows 3.
			mAvailableSeriesSales = invoiceList.get(0).getValue();
			seriesSales = Integer.parseInt(mAvailableSeriesSales);
			if (seriesSales < 0) {
				seriesSales = 0;
			}
		}
		// The series-sale row is shown and colored only when the schedule reported a series-sale
		// setup.
		if (isSSSetup) {
			RelativeLayout rlSeriesSale = (RelativeLayout) this
					.findViewById(R.id.ll_member_ss);
			rlSeriesSale.setVisibility(View.VISIBLE);

			TextView tvSeriesSale = (TextView) this
					.findViewById(R.id.tv_member_ss);
			TextView tvSSSpace = (TextView) this.findViewById(R.id.tv_space4);
			TextView tvSeriesSales = (TextView) this
					.findViewById(R.id.tv_member_ss_info);
			tvSeriesSales.setTextColor(Color
					.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
			tvSSSpace.setTextColor(Color
					.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
			tvSeriesSale.setTextColor(Color
					.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));

			tvSeriesSales.setText("" + seriesSales);

		}
		// The flag is cleared before clearCart so a later onSuccess does not start another
		// booking.
		if (pendingBooking) {
			pendingBooking = false;
			mClearCartPresenterImpl.clearCart();
		}
	}

	/**
	 * Both failure callbacks of the series-sale request only dismiss the dialog; a pending booking
	 * then does not continue.
	 */
	@Override
	public void showErrorMessage(String message) {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void onResponseFailed() {
		App.getInstance().dismissProgressDialog();
	}
	
	/**
	 * Home finishes the screen, first opening the class list after a login round trip. The share
	 * item builds a sentence such as "Spin in Studio 2 at Downtown on <date> from 6:00 AM to 7:00
	 * AM.", dropping the "in" part when there is no resource.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			if (fromNonLoggedIn) {
				startActivity(new Intent(this, ClassesActivity.class));
				fromNonLoggedIn = false;
			}
			finish();
			return true;
		case R.id.menuID:
			String resourceTxt;
			if(resource == null || resource.isEmpty()){
				resourceTxt = " at ";
			}else{
				resourceTxt = " in "+resource+" at ";
			}
			String msg = classType + resourceTxt + selectedSiteName + " on "
					+ classDate + " from " + classStartTime + " to "
					+ classEndTime + ".";

			Util.onShareClick(this, msg);
			return true;
		default:
			break;
		}
		return false;
	}

	/**
	 * A tap on the instructor opens the bio and a tap on the description row opens the full text.
	 * Book starts clearCart for a logged-in member with network, goes to login when online but
	 * logged out, and does nothing offline. Add inserts a calendar event.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_participant_name:
			if(bioUrl!=null){
				Intent intent = new Intent(this, InstructorDetailsActivity.class);
				intent.putExtra("biourl", bioUrl);
				startActivity(intent);
			}
			break;
		case R.id.rl_class_des:
			Intent intent = new Intent(ClassesDetailActivity.this, DescriptionActivity.class);
			intent.putExtra("desc", message);
			startActivity(intent);
			break;
		case R.id.btn_book:
			boolean status = csiPrefs.getBoolean("isMemberLogged");
			// Class type and resource are stored in the ProgramCalenderItems singleton before
			// either booking path.
			ProgramCalenderItems.getInstance().setShareResource(resource);
			ProgramCalenderItems.getInstance().setShareclass(classType);
			if (Util.checkNetworkStatus(this) && status) {
				App.getInstance().showProgressDialog("Loading..",this, false);
				mClearCartPresenterImpl.clearCart();
				TotangoUtil.getToTangoTouchEvent(this, "MobileMember__MM_GroupX_Book");
			} else {
				if (Util.checkNetworkStatus(this)) {
					intent = new Intent(this, LoginActivity.class);
					intent.putExtra("finish", "siteDetail");
					intent.putExtra("detail", "detail");
					intent.putExtra("ScheduleId", scheduleId);
					intent.putExtra("date", classDate);
					intent.putExtra("selectedSiteId", selectedSiteId);
					intent.putExtra("start", classStartTime);
					intent.putExtra("end", classEndTime);
					// The launch extras are added after the explicit ones, so any same-named key
					// takes the launch value.
					intent.putExtras(bundle);
					startActivity(intent);
					csiPrefs.addOrUpdateBoolean("isLoggedIn", false);
					App.getInstance().activity = ClassesDetailActivity.this;
				}
			}
			break;
		case R.id.btn_add:

			// From API 23 a missing WRITE_CALENDAR grant triggers a request and returns; addToCal
			// then runs from onRequestPermissionsResult.
			if (Build.VERSION.SDK_INT >= 23) {
			    int hasCalendarPermission = checkSelfPermission(Manifest.permission.WRITE_CALENDAR);
			    if(hasCalendarPermission != PackageManager.PERMISSION_GRANTED){
			    	requestPermissions(new String[]{Manifest.permission.WRITE_CALENDAR}, REQUEST_CODE_ASK_PERMISSIONS);
			    		return;
					}
			  addToCal();
			}else{
				addToCal();
			}
			
			break;

		default:
			break;
		}
	}

	/**
	 * The title is the class type and the stored site name on two lines, and the description is a
	 * single space. A toast appears only when CalenderUtils returns a non-empty event id; a failed
	 * insert is silent.
	 */
	private void addToCal() {
		String name = csiPrefs.getString("siteName");
		String title = classType + "\n" + name;
		String description = " ";
		String eventId = CalenderUtils.insertEvent(this, classDate,
				classStartTime, classEndTime, title, description);
		if (eventId != null && eventId.length() > 0) {
			Toast.makeText(this, "Event Successfully added", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Only the first grant result is checked; an empty result counts as denied.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case REQUEST_CODE_ASK_PERMISSIONS:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				
				addToCal();
			} else {
				// Permission Denied
				Toast.makeText(this, "No Calendar Permission", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * 
	 * Get Description Details.
	 */

	@Override
	public void getDescriptionText(String msg) {
		// An empty or null description shows "No Description", which is also what the description
		// screen receives.
		App.getInstance().dismissProgressDialog();
		if (msg != null && msg.length() > 0)
			message = msg;
		else
			message = "No Description";
		tvDesc.setText(message);
	}

	/**
	 * The dialog shows only when the presenter supplies a message; a null message only dismisses
	 * the progress dialog.
	 */
	@Override
	public void showDescriptionErrorMsg(String message) {
		App.getInstance().dismissProgressDialog();
		if (message != null) {
			classDialog.showDialogCustom(0, R.string.lbl_dialog_title, message,
					android.R.string.ok, -1, 0, -1);
		}
	}

	@Override
	public void onNetworkError() {
		App.getInstance().dismissProgressDialog();
	}

	/**
	 * The dialog listener needs no follow-up action after either button.
	 */
	@Override
	public void actionOnOK(int type) {
	}

	@Override
	public void actionOnCancel(int type) {
	}

	/**
	 * Second step of booking: with the cart cleared, the waiver text is fetched while the progress
	 * dialog from the book tap stays up.
	 */
	@Override
	public void onClearCartSuccess(String res) {

		WaiverPresenterImpl waiverPresenterImpl = 
				new WaiverPresenterImpl(
				new GetWaivernteractorImpl(new CommuncationHelper()), this);
		waiverPresenterImpl.getWaiverMessage(scheduleId);
	}

	

	/**
	 * Non-empty waiver text opens WaiverActivity with the text; empty text skips straight to
	 * AddParticipantActivity. Both get the same booking extras.
	 */
	@Override
	public void getWaiverText(String waiverText) {
		Intent intent;
		if (waiverText.length() > 0) {
			App.getInstance().dismissProgressDialog();
			App.getInstance().classes.add(this);
			intent = new Intent(this, WaiverActivity.class);
			intent.putExtra("ScheduleId", scheduleId);
			intent.putExtra("memberFee", memberFee);
			intent.putExtra("PaymentRequiredAt", paymentRequiredAt);
			intent.putExtra("iswaitlist", iswaitlist);
			intent.putExtra("SSOnly", isSSOnly);
			// Stays 0 when the schedule or series-sale callbacks never filled seriesSales.
			intent.putExtra("SSCount", seriesSales);
			intent.putExtra("ProgramName", classType);
			intent.putExtra("timeExpected", classTime);
			intent.putExtra("ScheduleGuid",scheduleGuid);
			intent.putExtra("GUID", serviceGuids);
			intent.putExtra("Category", classInfo);
			intent.putExtra("WaiverText", waiverText);
			startActivity(intent);
		} else {
			App.getInstance().dismissProgressDialog();
			App.getInstance().classes.add(this);
			intent = new Intent(this, AddParticipantActivity.class);
			intent.putExtra("ScheduleId", scheduleId);
			intent.putExtra("memberFee", memberFee);
			intent.putExtra("PaymentRequiredAt", paymentRequiredAt);
			intent.putExtra("iswaitlist", iswaitlist);
			intent.putExtra("SSOnly", isSSOnly);
			intent.putExtra("SSCount", seriesSales);
			intent.putExtra("ProgramName", classType);
			intent.putExtra("timeExpected", classTime);
			intent.putExtra("ScheduleGuid",scheduleGuid);
			intent.putExtra("GUID", serviceGuids);
			intent.putExtra("Category", classInfo);
			startActivity(intent);
		}
	}

	

	@Override
	public void showWaiverErrorMessage(String message) {
		App.getInstance().dismissProgressDialog();
		if (message != null)
			classDialog.showDialogCustom(0, R.string.lbl_dialog_title, message,
					android.R.string.ok, -1, 0, -1);
	}

	/**
	 * The share item is hidden under the same waitlist condition used in initUi; walk-in and
	 * cancelled state are not checked here.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.class_detail, menu);
		if ((memEnrolled >= memMax && mMemWaiting < nWaitingMax)
				|| (memEnrolled < memMax && mMemWaiting > 0 && mMemWaiting < nWaitingMax)) {
			menu.findItem(R.id.menuID).setVisible(false);
		} 

		return true;
	}
	
	 
	/**
	 * The dialog is cancelled before super.onDestroy so its window is not leaked; the background
	 * drawable is then cleared from the root layout.
	 */
	@Override
	protected void onDestroy() {
		if(classDialog!=null && classDialog.isShowing())
			classDialog.cancel();
		super.onDestroy();
		RelativeLayout rlmainscreen = (RelativeLayout) 
				findViewById(R.id.classdetail_main);
		rlmainscreen.setBackgroundResource(0);
	}

	/**
	 * Required by the dialog listener interface; nothing happens on this event.
	 */
	@Override
	public void onDeviceBackPressed() {
	}
}
