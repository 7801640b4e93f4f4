/*
 * Shows the details of the program held as the current program list in the
 * SearchReservationsModelItems singleton, with colours taken from DynamicWhiteLabelColor. initUi
 * fills the views and copies the program's capacity and waitlist counts into fields, which
 * checkProgramAvailability and the options menu both read to decide between full, open and
 * waitlist. Booking sends a guest to LoginActivity; a logged-in member first has the waiver
 * fetched through ProgramWaiverPresenterImpl, whose callbacks here pick ProgramWaiverActivity or
 * MemberSelectionActivity. A new intent with a "startBooking" extra also goes straight to member
 * selection, and every booking step carries isEnrollInWaitlist and adds this activity to the app's
 * programs list.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.data.ProgramCalenderItems;
import com.fensaro.vanguard.data.SearchClassesModelItems;
import com.fensaro.vanguard.data.SearchReservationsModelItems;
import com.fensaro.vanguard.dataobjects.transfer.ProgramList;
import com.fensaro.vanguard.dataobjects.transfer.ProgramWaiver;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.ProgramWaiverPresenterImpl;
import com.fensaro.vanguard.services.ProgramWaivernteractorImpl;
import com.fensaro.vanguard.ui.viewlisteners.ProgramWaiverView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.utils.TotangoUtil;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.net.URL;
import java.text.DecimalFormat;

/**
 * 
 * @file ProgramDetailActivity.java
 * 
 *       This Activity will show the Selected program all classes details. This
 *       Activity can receive command to start another activities (such as
 *       MemberSelectionActivity, InstructorDetailsActivity,
 *       ProgramsClassesListActivty)
 * 
 */
public class ProgramDetailActivity extends Activity implements
		View.OnClickListener, ProgramWaiverView, CustomDialog.OnDialogActionListener {
	/**
	 * Set only by checkProgramAvailability and true only in its waitlist branch; every booking
	 * step gets it as the "isEnrollInWaitlist" extra.
	 */
	private boolean isEnrollInWaitlist;
	private Button book;
	/**
	 * Shows the error text from the waiver request; its button callbacks below do nothing.
	 */
	private CustomDialog equipmentDialog;
	private TextView nonMemberFeeTxt;
	private TextView nonMemberFeeSpace;
	private TextView nonMemberFeeTxtInfo;
	/**
	 * Boxed flag read in boolean expressions, so it is unboxed there; set from the program in
	 * initUi.
	 */
	private Boolean isEnrollmentAllow;
	/**
	 * The waiting count, the waitlist limit and the free seats are copied from the program in
	 * initUi and are not refreshed afterwards.
	 */
	private int mMemWaiting;
	private int mWaitingMax;
	private int membAvailable;
	private ImageView availblity;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_programs_detailview);
		equipmentDialog = new CustomDialog(this);
		// The title is wrapped in a font tag so the white-label primary text colour applies on the
		// action bar.
		getActionBar().setTitle(
				Html.fromHtml("<font color='"
						+ DynamicWhiteLabelColor.getPrimaryTextColor()
						+ "'>PROGRAM DETAILS</font>"));

		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor
						.getPrimaryBG())));
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// Must run after setContentView, because initUi looks up every view by ID.
		initUi();
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// A restored instance is not rebuilt: the app is restarted and this screen closes.
		Util.restartApp(this);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.class_detail, menu);
		// Hides the share item when the program is full, e.g. no waitlist (max 0) and 0 seats
		// free, or a waitlist of 5 with 5 already waiting.
		if ((mWaitingMax <= 0 && membAvailable <= 0)
				|| (mWaitingMax > 0 && mMemWaiting >= mWaitingMax)) {
			menu.findItem(R.id.menuID).setVisible(false);
		} else if ((isEnrollmentAllow && !(membAvailable > 0 && mMemWaiting <= 0)
				&& mMemWaiting < mWaitingMax) || mMemWaiting > mWaitingMax) {
			menu.findItem(R.id.menuID).setVisible(false);
		}

		return true;
	}

	/**
	 * Action on item selected from action bar/menu bar
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean value = false;
		if (item.getItemId() == android.R.id.home) {
			value = true;
			finish();
		} else if (item.getItemId() == R.id.menuID) {
			value = true;
			// Share The Class
			final ProgramList program = SearchReservationsModelItems
					.getInstance().getCurrentProgramList();
			String resource = program.getResource();
			// Builds the share text, e.g. "Yoga in Studio A at Downtown", or "Yoga at Downtown"
			// when the resource is empty; the site name comes from the "siteName" preference.
			if (resource.isEmpty()) {
				resource = " at ";
			} else {
				resource = " in " + resource + " at ";
			}
			final CSIPreferences csiPrefs = new CSIPreferences(this);
			final String msg = program.getProgramName() + resource
					+ csiPrefs.getString("siteName");
			Util.onShareClick(this, msg);
		}
		return value;
	}

	/**
	 * Initialize the all the Views
	 */
	private void initUi() {
		final CSIPreferences csiPrefs = new CSIPreferences(this);
		// The logged-in flag decides below whether the non-member fee row is shown.
		final boolean loggedIn = csiPrefs.getBoolean("isMemberLogged");
		// Text view
		final TextView programTitleTxt = (TextView) findViewById(R.id.tv_program_title);
		final TextView timeTxt = (TextView) findViewById(R.id.tv_pd_time);
		final TextView programNameTxt = (TextView) findViewById(R.id.tv_pd_title);
		final TextView ageTxt = (TextView) findViewById(R.id.tv_pd_agerange_info);
		final TextView capacityTxt = (TextView) findViewById(R.id.tv_pd_capacity_info);
		final TextView resourceTxt = (TextView) findViewById(R.id.tv_pd_location_info);
		final TextView programDateTxt = (TextView) findViewById(R.id.tv_pd_programdate_info);
		final TextView daysTxt = (TextView) findViewById(R.id.tv_pd_dayofweek_info);
		final TextView insTxt = (TextView) findViewById(R.id.tv_pd_instructor_info);
		final TextView meetingsTxt = (TextView) findViewById(R.id.tv_pd_noofmeeting_info);
		final TextView memberFeeTxt = (TextView) findViewById(R.id.tv_pd_memberfee_info);
		nonMemberFeeTxt = (TextView) findViewById(R.id.tv_pd_nonmemberfee);
		nonMemberFeeSpace = (TextView) findViewById(R.id.tv_space12);
		nonMemberFeeTxtInfo = (TextView) findViewById(R.id.tv_pd_nonmemberfee_info);
		availblity = (ImageView)findViewById(R.id.iv_availability_banner);
		programTitleTxt.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		timeTxt.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		programNameTxt.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		ageTxt.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		capacityTxt.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		resourceTxt.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		programDateTxt.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		daysTxt.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		insTxt.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		meetingsTxt.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		memberFeeTxt.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		nonMemberFeeTxt.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		nonMemberFeeSpace.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		nonMemberFeeTxtInfo
				.setTextColor(Color.parseColor(DynamicWhiteLabelColor
						.getAccentTextColor()));
		final TextView descTxt = (TextView) findViewById(R.id.tv_pd_description_info);
		book = (Button) findViewById(R.id.btn_programs_book);
		book.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryBG()));

		final RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_programs_des);
		rl.setBackgroundColor(getResources().getColor(
				R.color.color_white_transparent));
		rl.setOnClickListener(this);
		book.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryTextColor()));
		// Setting on click listener
		book.setOnClickListener(this);
		// Getting the detail from the SearchReservationsModelItems singalton
		// class object
		final ProgramList program = SearchReservationsModelItems.getInstance()
				.getCurrentProgramList();
		programTitleTxt.setText(program.getProgramName() + " - "
				+ program.getProgramCode());
		timeTxt.setText(program.getTimes());
		// Names longer than 21 characters are cut to their first 21 for this view; the header
		// above still shows the full name followed by the program code.
		if (program.getProgramName().length() > 21) {
			programNameTxt.setText(program.getProgramName().substring(0, 21));
		} else {
			programNameTxt.setText(program.getProgramName());
		}
		ageTxt.setText(program.getAgeMin() + " - " + program.getAgeMax()
				+ " Years");
		// Reads like "3 of 20 Available", using the program's free seat count and maximum.
		capacityTxt.setText(program.getMemberAvailable() + " of "
				+ program.getMemberMax() + " Available");
		resourceTxt.setText(program.getResource());
		programDateTxt.setText(program.getProgramStartDate() + " - "
				+ program.getProgramEndDate());
		daysTxt.setText(program.getDaysOfWeeks());
		String instructor = program.getInstructor();
		// These fields must be set before checkProgramAvailability runs at the end of this method.
		mMemWaiting = program.getMemberWaiting();
		mWaitingMax = program.getMemberWaitMax();
		membAvailable = program.getMemberAvailable();
		isEnrollmentAllow = program.isEnrollmentAllow();
		if (instructor != null) {
			final String bioUrl = program.getBioUrl();
			// A "tba" instructor (in any case) or an empty bio URL shows as plain text with no
			// click handler; otherwise it is underlined and italic and opens
			// InstructorDetailsActivity through onClick.
			if ("tba".equalsIgnoreCase(instructor) || bioUrl.length() == 0) {
				insTxt.setText(instructor);
				insTxt.setOnClickListener(null);
			} else {
				insTxt.setText(Html.fromHtml("<u><i>" + instructor
						+ "</i></u>"));
				insTxt.setOnClickListener(this);
			}
		}
		final String meetings = program.getNumberOfMeetings();
		// Shown as an underlined link such as "8 Class lists"; clicking it opens the class list
		// through onClick.
		meetingsTxt.setText(Html.fromHtml("<u>" + meetings + " Class lists"
				+ "</u>"));
		meetingsTxt.setOnClickListener(this);
		final RelativeLayout rlNonMemberFee = (RelativeLayout) findViewById(R.id.rl_);
		// Setting the Dollar formater for the fee values
		final DecimalFormat numberFormat = new DecimalFormat(
				"#0.00");
		// Logged-in members see only the member fee. Guests see the non-member fee as well. A fee
		// that is missing or not numeric is left out, with any fee after it.
		try {
			if (loggedIn) {
				rlNonMemberFee.setVisibility(View.GONE);
				memberFeeTxt.setText("$"
						+ numberFormat.format(Double.parseDouble(program
								.getMemberFee())));
			} else {
				rlNonMemberFee.setVisibility(View.VISIBLE);
				memberFeeTxt.setText("$"
						+ numberFormat.format(Double.parseDouble(program
								.getMemberFee())));
				nonMemberFeeTxtInfo.setText("$"
						+ numberFormat.format(Double.parseDouble(program
								.getNonMemberFee())));
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		// The description is stored as HTML and shown as plain text; an empty one shows "No
		// Description".
		if (program.getProgramDetail().length() > 0) {
			descTxt.setText(Html.fromHtml(program.getProgramDetail())
					.toString());
		} else {
			descTxt.setText("No Description");
		}
		applyDyanmicWhiteLableColor();
		 // Runs last so that the banner and the book button reflect the counts stored above.
		 checkProgramAvailability();
	}

	/**
	 * Updates the availability banner and the book button according to the
	 * program's capacity and waitlist
	 */
	private void checkProgramAvailability() {
		// Full case: no waitlist and no seats, or the waitlist at or above its limit. The banner
		// shows full and the book button and capacity row are hidden; removing the button's
		// listener stops bookings.
		if ((mWaitingMax <= 0 && membAvailable <= 0)
				|| (mWaitingMax > 0 && mMemWaiting >= mWaitingMax)) {		
			final RelativeLayout rlCap = (RelativeLayout)findViewById(R.id.rl_pd_capacity);
			availblity.setVisibility(View.VISIBLE);
			availblity.setImageResource(R.drawable.full);
			isEnrollInWaitlist = false;
			book.setVisibility(View.GONE);
			rlCap.setVisibility(View.GONE);
			book.setOnClickListener(null);
		} else if (isEnrollmentAllow && membAvailable > 0 && mMemWaiting <= 0) {
			isEnrollInWaitlist = false;
		} else if (isEnrollmentAllow && (mMemWaiting < mWaitingMax)) {
			availblity.setVisibility(View.VISIBLE);
			availblity.setImageResource(R.drawable.waitlist);
			final String waiting = getString(R.string.btn_wait_list);
			book.setText(waiting);
			isEnrollInWaitlist = true;
		} else if (isEnrollmentAllow && (mMemWaiting > mWaitingMax)) {		
			final RelativeLayout rlCap = (RelativeLayout)findViewById(R.id.rl_pd_capacity);
			availblity.setVisibility(View.VISIBLE);
			availblity.setImageResource(R.drawable.full);
			isEnrollInWaitlist = false;
			book.setVisibility(View.GONE);
			rlCap.setVisibility(View.GONE);
			book.setOnClickListener(null);
		}
	}

	/**
	 * This method will apply the dynamic white labelling to the views
	 */
	private void applyDyanmicWhiteLableColor() {
		final RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.parent_relative);
		final SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(
				rlmainscreen);
		// Runs asynchronously, handed the root layout and an empty URL array.
		downloadImages.execute(new URL[] {});
		findViewById(R.id.rl_programs_detail).setBackgroundColor(
				Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		final TextView tvemptyspace1 = (TextView) findViewById(R.id.tv_space1);
		final TextView tvemptyspace2 = (TextView) findViewById(R.id.tv_space2);
		final TextView tvemptyspace3 = (TextView) findViewById(R.id.tv_space3);
		final TextView tvemptyspace7 = (TextView) findViewById(R.id.tv_space7);
		final TextView tvemptyspace8 = (TextView) findViewById(R.id.tv_space8);
		final TextView tvemptyspace9 = (TextView) findViewById(R.id.tv_space9);
		final TextView tvemptyspace10 = (TextView) findViewById(R.id.tv_space10);
		final TextView tvemptyspace11 = (TextView) findViewById(R.id.tv_space11);
	
		tvemptyspace1.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvemptyspace2.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvemptyspace3.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvemptyspace7.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvemptyspace8.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvemptyspace9.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvemptyspace10.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvemptyspace11.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));

		final TextView tvAvg = (TextView) findViewById(R.id.tv_pd_agerange);
		final TextView tvCapacity = (TextView) findViewById(R.id.tv_pd_capacity);
		final TextView tvLoc = (TextView) findViewById(R.id.tv_pd_location);
		final TextView tvProgDate = (TextView) findViewById(R.id.tv_pd_programdate);
		final TextView tvDayWeek = (TextView) findViewById(R.id.tv_pd_dayofweek);
		final TextView tvInstructor = (TextView) findViewById(R.id.tv_pd_instructor);
		final TextView tvMeeting = (TextView) findViewById(R.id.tv_pd_noofmeeting);
		final TextView tvMemfes = (TextView) findViewById(R.id.tv_pd_memberfee);
		final TextView tvNonMemfes = (TextView) findViewById(R.id.tv_pd_nonmemberfee);
	

		tvAvg.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvCapacity.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvLoc.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvProgDate.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvDayWeek.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvInstructor.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvMeeting.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvMemfes.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvNonMemfes.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));

	}

	@Override
	protected void onDestroy() {
		final RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.parent_relative);
		// Resource 0 clears any background drawable from the root layout before the activity is
		// torn down.
		rlmainscreen.setBackgroundResource(0);
		super.onDestroy();

	}
	

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		final CSIPreferences csiPrefs = new CSIPreferences(this);
		final boolean loggedIn = csiPrefs.getBoolean("isMemberLogged");
		// Logged-in members do not see the non-member fee, so its label, spacer and value are
		// hidden.
		if (loggedIn) {
			nonMemberFeeTxt.setVisibility(View.GONE);
			nonMemberFeeSpace.setVisibility(View.GONE);
			nonMemberFeeTxtInfo.setVisibility(View.GONE);
		}
		final Bundle bundle = intent.getExtras();
		Log.d("CSI", "Activities size is " + App.getInstance().activities.size());
		if (bundle != null) {
			final String booking = bundle.getString("startBooking");
			// Any intent with extras resets the "isLoggedIn" preference, whether or not booking
			// follows.
			csiPrefs.addOrUpdateBoolean("isLoggedIn", false);
			// A "startBooking" extra resumes booking directly at member selection with the current
			// waitlist flag.
			if (booking != null) {
				SearchClassesModelItems.getInstance().setProgramStatus(true);
				final Intent memberIntent = new Intent(this,
						MemberSelectionActivity.class);
				memberIntent.putExtra("isEnrollInWaitlist", isEnrollInWaitlist);
				startActivity(memberIntent);
				App.getInstance().programs.add(this);
			}

		}
	}

	/**
	 * Implementation of onClick events
	 */
	@Override
	public void onClick(final View v) {
		String message;
		switch (v.getId()) {
		case R.id.rl_programs_des:
			// Getting the detail from the SearchReservationsModelItems singalton
			// class object
			final ProgramList programLst = SearchReservationsModelItems
					.getInstance().getCurrentProgramList();

			// Same conversion as in initUi, so DescriptionActivity receives plain text or "No
			// Description".
			if (programLst.getProgramDetail().length() > 0) {
				message = Html.fromHtml(programLst.getProgramDetail())
						.toString();
			} else {
				message = "No Description";
			}
			final Intent intent = new Intent(this, DescriptionActivity.class);
			intent.putExtra("desc", message);
			startActivity(intent);
			break;
		case R.id.btn_programs_book:
			final CSIPreferences  csiPrefs = new CSIPreferences(this);
			final boolean status = csiPrefs.getBoolean("isMemberLogged");
			Log.d("CSI", "Status" + status);
			final ProgramList program = SearchReservationsModelItems
					.getInstance().getCurrentProgramList();
			// The program name and resource are saved in ProgramCalenderItems before the login or
			// waiver steps that follow.
			ProgramCalenderItems.getInstance().setShareclass(
					program.getProgramName());
			ProgramCalenderItems.getInstance().setShareResource(
					program.getResource());
			if (Util.checkNetworkStatus(this)) {
				TotangoUtil.getToTangoTouchEvent(ProgramDetailActivity.this,
						"MobileMember__MM_ProgramReg_Book");
			}
			// user is not logged in, so open the login screen
			if (!status && Util.checkNetworkStatus(this)) {
				Intent intent1 = new Intent(this, LoginActivity.class);
				intent1.putExtra("finish", "siteDetail");
				// this is set to indicate that the calling activity
				// is program detail screen.
				intent1.putExtra("selectedSiteId", program.getSiteId());
				intent1.putExtra("programDetail", "detail");
				startActivity(intent1);
				csiPrefs.addOrUpdateBoolean("isLoggedIn", false);
				App.getInstance().programs.add(this);
			    
			} else if (Util.checkNetworkStatus(this)) {
				App.getInstance().showProgressDialog("Loading..", this, false);
				ProgramWaiverPresenterImpl waiver = new ProgramWaiverPresenterImpl(
						new ProgramWaivernteractorImpl(new CommuncationHelper()),
						ProgramDetailActivity.this);
				// The course GUID comes from the intent that launched this activity; a non-empty
				// one triggers the waiver request, otherwise the waiver step is skipped.
				String courceGuid = getIntent().getExtras().getString("CourseGUID");
				if (courceGuid != null && courceGuid.length() > 0) {
					waiver.getWaiverMessage(courceGuid);
				} else {
					App.getInstance().dismissProgressDialog();
					Intent intent2 = new Intent(ProgramDetailActivity.this,
							MemberSelectionActivity.class);
					intent2.putExtra("isEnrollInWaitlist", isEnrollInWaitlist);
					startActivity(intent2);
					App.getInstance().programs
							.add(ProgramDetailActivity.this);
				}
			}
			break;
		case R.id.tv_pd_instructor_info:
			final ProgramList program1 = SearchReservationsModelItems
					.getInstance().getCurrentProgramList();
			final String bioUrl = program1.getBioUrl();
			// This handler is attached in initUi only when the bio URL is non-empty.
			if (bioUrl != null) {
				final Intent intent1 = new Intent(this,
						InstructorDetailsActivity.class);
				intent1.putExtra("biourl", bioUrl);
				startActivity(intent1);
			}
			break;
		case R.id.tv_pd_noofmeeting_info:
			// Open the class list of this program

			if (Util.checkNetworkStatus(this)) {
				final ProgramList programList = SearchReservationsModelItems
						.getInstance().getCurrentProgramList();
				final Intent intent2 = new Intent(this,
						ProgramsClassesListActivty.class);
				intent2.putExtra("scGuid", programList.getScheduleGuid());
				startActivity(intent2);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Callback for a successful waiver request. Only a non-empty waiver marked for online display
	 * goes to ProgramWaiverActivity with the waiver text; every other case goes to member
	 * selection. All paths pass the waitlist flag and add this activity to the programs list.
	 */
	@Override
	public void getWaiverText(ProgramWaiver waiverObj) {
		App.getInstance().dismissProgressDialog();
		if (waiverObj.getProgramWaiver() != null
				&& waiverObj.getProgramWaiver().length() > 0) {
			if (waiverObj.isShowOnline()) {
				Intent intent1 = new Intent(this, ProgramWaiverActivity.class);
				intent1.putExtra("isEnrollInWaitlist", isEnrollInWaitlist);
				intent1.putExtra("Waiver", waiverObj.getProgramWaiver());
				startActivity(intent1);
				App.getInstance().programs.add(this);
			} else {
				Intent intent1 = new Intent(this, MemberSelectionActivity.class);
				intent1.putExtra("isEnrollInWaitlist", isEnrollInWaitlist);
				startActivity(intent1);
				App.getInstance().programs.add(this);
				
				
				
			}			
		} else {
			Intent intent1 = new Intent(this, MemberSelectionActivity.class);
			intent1.putExtra("isEnrollInWaitlist", isEnrollInWaitlist);
			startActivity(intent1);
			App.getInstance().programs.add(this);
		}
	}

	@Override
	public void onNetworkError() {
		// Only the progress dialog is dismissed; the user stays on this screen with no message.
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void showWaiverErrorMessage(String error) {
		App.getInstance().dismissProgressDialog();
		// A null error only dismisses the progress dialog; otherwise the text is shown in a dialog
		// with a single OK button.
		if (error != null) {

			equipmentDialog.showDialogCustom(0,
					R.string.lbl_dialog_title, error, android.R.string.ok, -1,
					0, -1);
		}
	}

	/**
	 * The dialog's cancel, OK and back actions take no further step; the waiver error dialog
	 * simply closes.
	 */
	@Override
	public void actionOnCancel(int type) {

	}

	@Override
	public void actionOnOK(int type) {

	}

	@Override
	public void onDeviceBackPressed() {

	}
}
