/*
 * Shows the details of one booked class or scheduler booking, taken from intent extras, colours
 * the screen from DynamicWhiteLabelColor and lets the member cancel or change equipment. On start
 * it asks the reservation presenter whether the booking may be cancelled and shows or hides the
 * cancel button from the reply. A confirmed cancel of a "GrpxList" booking goes straight to
 * cancelClassBooking. A "ScheduleList" booking chains three calls: getSchedule, then
 * getCancelParticipantAmount, then either the payment screen or cancelSchedule. Each request opens
 * the shared App progress dialog, and every success or error callback closes it. An equipment
 * change made through ChangeEquipmentActivity makes the screen return RESULT_OK when the user
 * leaves.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.data.CancelScheduleDataItems;
import com.fensaro.vanguard.dataobjects.transfer.CanCancelSchedule;
import com.fensaro.vanguard.dataobjects.transfer.GetCancelParticipantAmount;
import com.fensaro.vanguard.dataobjects.transfer.GetSchedule;
import com.fensaro.vanguard.dataobjects.transfer.SchedulerDetailMemberInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.GetCancelParticipantAmountPresenterImpl;
import com.fensaro.vanguard.presenter.GetSchedulePresenterImpl;
import com.fensaro.vanguard.presenter.ReservationDetailPresenterImpl;
import com.fensaro.vanguard.services.GetCancelParticipantAmtServiceInteractor;
import com.fensaro.vanguard.services.GetScheduleServiceImpl;
import com.fensaro.vanguard.services.ReservationDetailInteractorImpl;
import com.fensaro.vanguard.ui.viewlisteners.GetCancParticipantAmtViewListener;
import com.fensaro.vanguard.ui.viewlisteners.GetScheduleViewListener;
import com.fensaro.vanguard.ui.viewlisteners.ReservationsDescView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the view for three presenters and as the listener for CustomDialog buttons, so most
 * public methods here are callbacks rather than entry points.
 */
public class ReservationDetailActivity extends Activity implements View.OnClickListener,
		CustomDialog.OnDialogActionListener, ReservationsDescView, GetScheduleViewListener, GetCancParticipantAmtViewListener {
	/**
	 * Each of these is read from the launching intent in onCreate; type chooses the title, the
	 * cancel path and the dialog text.
	 */
	private String classType, className, classDate, classTime, duration,
			instructor, participant, type, scGuid, scId, memId, eqName, resourceName;
	private String bioUrl, siteId;
	private CustomDialog classDialog;
	private ReservationDetailPresenterImpl getDescPresenter;
	private TextView tvEqname;
	private Button buttonCancel;
	/**
	 * Error text kept from showErrorMessage(String, boolean); onClick shows it in place of the
	 * cancel confirmation.
	 */
	private String errorMultiplePartMsg;
	/**
	 * Flag passed with that error; when true the confirmation dialog is still shown despite a
	 * stored message.
	 */
	private boolean isMultiParterror;
	/**
	 * Module code sent with the can-cancel request; it stays empty when type is neither "GrpxList"
	 * nor "ScheduleList".
	 */
	private String modFor = "";
	/**
	 * Set once a non-empty equipment name comes back from ChangeEquipmentActivity; it decides
	 * whether leaving returns RESULT_OK or RESULT_CANCELED.
	 */
	private boolean equipmentChanged;
	/**
	 * Only checked for "GrpxList" or "ProgramList" types, where a value of "Tentative" shows the
	 * waitlist icon.
	 */
	private String scheduleStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_reservation_details);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		// Every extra is read without a default, so any key missing from the intent yields null
		// here.
		Bundle bundle = getIntent().getExtras();
		classType = bundle.getString("classType");
		type = bundle.getString("type");

		getActionBar().setBackgroundDrawable(new ColorDrawable(
				Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
		if(type.equals("GrpxList"))
		{
			getActionBar().setTitle(
					Html.fromHtml("<font color='"
							+ DynamicWhiteLabelColor.getPrimaryTextColor()
							+ "'>CLASS DETAILS</font>"));
		}
		else if(type.equals("ScheduleList"))
		{
			getActionBar().setTitle(
					Html.fromHtml("<font color='"
							+ DynamicWhiteLabelColor.getPrimaryTextColor()
							+ ">BOOKING DETAILS</font>"));
		}
		// Built before initUi so that error callbacks arriving from the can-cancel request can
		// already show dialogs.
		classDialog = new CustomDialog(this);
		classDate = bundle.getString("classDate");
		classTime = bundle.getString("classTime");
		duration = bundle.getString("duration");
		instructor = bundle.getString("instructor");
		resourceName = bundle.getString("ResourceName");
		className = bundle.getString("className");
		bioUrl = bundle.getString("biourl");
		participant = bundle.getString("participant");
		scGuid = bundle.getString("ScheduleGuid");
		scId = bundle.getString("ScheduleId");
		memId = bundle.getString("memId");
		siteId = bundle.getString("Siteid");
		eqName = bundle.getString("EquipmentName");
		scheduleStatus = bundle.getString("ScheduleStatus");

		// Must run after all extras are read, because it fills views from these fields and fires
		// the can-cancel request.
		initUi();

		if(type.equals("GrpxList"))
		{
			getActionBar().setTitle(
					Html.fromHtml("<font color='"
							+ DynamicWhiteLabelColor.getPrimaryTextColor()
							+ "'>CLASS DETAILS</font>"));
		}
		else if(type.equals("ScheduleList"))
		{
			getActionBar().setTitle(
					Html.fromHtml("<font color='"
							+ DynamicWhiteLabelColor.getPrimaryTextColor()
							+ "'>BOOKING DETAILS</font>"));
		}

	}
	/**
	 * Restores nothing: it restarts the app through Util.restartApp and closes this screen,
	 * because the booking data comes only from the original intent.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(this);
		finish();
	}

	/**
	 * Fills the detail views, hides rows whose data is absent, starts the can-cancel request and
	 * applies the theme colours.
	 */
	private void initUi() {
		TextView tvClassType = (TextView) findViewById(R.id.tv_class_type);
		TextView tvClass = (TextView) findViewById(R.id.tv_class_info);
		TextView tvClassDate = (TextView) findViewById(R.id.tv_date_info);
		TextView tvInstructor = (TextView) findViewById(R.id.tv_instructor_info);
		TextView tvDuration = (TextView) findViewById(R.id.tv_duration_info);
		TextView tvTime = (TextView) findViewById(R.id.tv_time_info);
		TextView tvParticipant = (TextView) findViewById(R.id.tv_participant_name);
		tvEqname = (TextView) findViewById(R.id.tv_eqname_info);
		TextView tvResourceName = (TextView) findViewById(R.id.tv_resource_name);
		tvClassType.setText(classType);

		tvClass.setText(className);
		tvClassDate.setText(classDate);
		
		RelativeLayout rlResource = (RelativeLayout) findViewById(R.id.rl_pd_resource);
		
		// The resource row is shown only when a non-empty name was passed.
		if(resourceName == null || resourceName.isEmpty()) {
			rlResource.setVisibility(View.GONE);
		} else {
		
			rlResource.setVisibility(View.VISIBLE);
			tvResourceName.setText(resourceName);
		}
		

		// Maps the list type to a module code, for example "GrpxList" becomes
		// "GRX_Group_Exercise".
		if(type.equals("GrpxList"))
		{
			modFor = "GRX_Group_Exercise";
		}
		else if(type.equals("ScheduleList"))
		{
			modFor = "SCH_Scheduler";
		}

		// Without network no request is sent and getDescPresenter stays null, yet sendReq and
		// onGetCancParticipantAmt rely on it.
		if (Util.checkNetworkStatus(this)) {
			App.getInstance().showProgressDialog("Loading..", this, false);
			getDescPresenter = new ReservationDetailPresenterImpl(
					new ReservationDetailInteractorImpl(
							new CommuncationHelper()), this);
			getDescPresenter.cancelBooking(siteId, scGuid, modFor);
		}

		// A null instructor hides the whole instructor row; "tba" or an empty bio URL shows plain
		// text with no click action.
		if (instructor != null)
			if (instructor.equalsIgnoreCase("tba")
					|| bioUrl.length() == 0) {
				tvInstructor.setText(instructor);
				tvInstructor.setOnClickListener(null);
			} else {
				// Underlined italic HTML marks the name as a link; a tap then opens
				// InstructorDetailsActivity.
				instructor = "<u><i>" + instructor + "</i></u>";
				tvInstructor.setText(Html.fromHtml(instructor));
				tvInstructor.setOnClickListener(this);
			}
		else {
			RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_pd_instructor);
			rl.setVisibility(View.GONE);
		}
		Button tvEqChange = (Button) findViewById(R.id.tv_change_equipment);
		LinearLayout rl = (LinearLayout) findViewById(R.id.rl_eqname);

		// The change-equipment button is considered only when the booking has an equipment name.
		if (eqName != null && eqName.length() > 0 ) {
			rl.setVisibility(View.VISIBLE);
			findViewById(R.id.tv_space7).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_eqname).setVisibility(View.VISIBLE);
			tvEqname.setVisibility(View.VISIBLE);
			tvEqname.setText(eqName);

			// The current time is formatted with the same pattern that getDifferenceInMinutes
			// parses, so both strings compare on equal terms.
			DateFormat dateFormat = new SimpleDateFormat(
					"MM/dd/yyyy hh:mm aa", Locale.US);
			String currentTime = dateFormat.format(Calendar.getInstance()
					.getTime());

			
			try {
				// Takes the text after the first "-" as the end time, for example "09:00 AM-10:00
				// AM" gives "10:00 AM", and joins it to the class date.
				String old = classTime.split("-")[1];
				String oldTime = classDate + " " + old;
				boolean isValue = ReservationDetailActivity.getDifferenceInMinutes(
						currentTime, oldTime);
				// True when that end time is still in the future, for example an end of 10:00 AM
				// checked at 09:30 AM the same day, so the button is shown; otherwise it stays
				// INVISIBLE and keeps its space.
				if (isValue) {
					tvEqChange.setVisibility(View.VISIBLE);
					tvEqChange.setOnClickListener(this);
				} else
					tvEqChange.setVisibility(View.INVISIBLE);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Gives the button an outline style whether or not it ended up visible.
			skipButtonShape(tvEqChange);
		}

		tvParticipant.setText(participant);
		tvDuration.setText(duration);
		tvTime.setText(classTime);

		// Also sets the buttonCancel field, which onCanCancelSuccess later reads; the local
		// variable below only shadows it.
		setwhiteLabelColor();

		Button buttonCancel = (Button) findViewById(R.id.btn_cancel);
		buttonCancel.setOnClickListener(this);
		ImageView availblity = (ImageView)findViewById(R.id.iv_reservation_status);
		// The waitlist icon is managed only for these two types; for other types its layout
		// default stands.
		if(type.equalsIgnoreCase("GrpxList") || type.equalsIgnoreCase("ProgramList")) {
			if (scheduleStatus != null && scheduleStatus.equalsIgnoreCase("Tentative")) {
				availblity.setVisibility(View.VISIBLE);
				availblity.setImageResource(R.drawable.waitlist);
			} else {
				availblity.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Despite its name, returns a boolean: true only when oldTime parses to a later instant than
	 * currentTime. A parse failure throws ParseException back to the caller.
	 */
	private static boolean getDifferenceInMinutes(String currentTime, String oldTime)
			throws ParseException {
		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy hh:mm aa",
				Locale.US);
		Date d1 = null;
		Date d2 = null;

		d1 = df.parse(currentTime);
		d2 = df.parse(oldTime);

		// in MS
		long d1Ms = d1.getTime();
		long d2Ms = d2.getTime();
		boolean isTrue = true;
		// Equal times count as past, so the method returns false when both strings hold the same
		// minute.
		if (d2Ms > d1Ms) {
			isTrue = true;
		} else {
			isTrue = false;
		}
		return isTrue;
	}

	/**
	 * Starts the background image task on the root layout and paints the detail panel, cancel
	 * button and every label and spacer with white-label colours.
	 */
	private void setwhiteLabelColor() {
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.reservationdetail_main);
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(
				rlmainscreen);
		// Passes an empty URL array; SetBackgroundImageTask receives the target layout through its
		// constructor.
		downloadImages.execute(new URL[] {});

		findViewById(R.id.rl_class_detail).setBackgroundColor(
				Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		findViewById(R.id.btn_cancel).setBackgroundColor(
				Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		TextView tvClassType = (TextView) findViewById(R.id.tv_class_type);
		TextView tvClassDate = (TextView) findViewById(R.id.tv_date_info);
		TextView tvInstructor = (TextView) findViewById(R.id.tv_instructor_info);
		TextView tvDuration = (TextView) findViewById(R.id.tv_duration_info);
		TextView tvTime = (TextView) findViewById(R.id.tv_time_info);
		TextView tvParticipant = (TextView) findViewById(R.id.tv_participant_name);
		TextView txtEq = (TextView) findViewById(R.id.tv_eqname);

		TextView tvClass = (TextView) findViewById(R.id.tv_class);
		TextView tvDate = (TextView) findViewById(R.id.tv_date);
		TextView tvInstructorTitle = (TextView) findViewById(R.id.tv_intructor);
		TextView tvDurationTitle = (TextView) findViewById(R.id.tv_duration);
		TextView tvTimeTitle = (TextView) findViewById(R.id.tv_time_set);
		TextView tvParticipantTitle = (TextView) findViewById(R.id.tv_participant);
		TextView tvClassInfo = (TextView) findViewById(R.id.tv_class_info);
		TextView tvEqName = (TextView) findViewById(R.id.tv_eqname_info);
		// Assigns the field rather than a local, so the can-cancel callback can show or hide this
		// button.
		buttonCancel = (Button) findViewById(R.id.btn_cancel);
		TextView tvResourceName = (TextView) findViewById(R.id.tv_resource_name);

		TextView tvResource = (TextView) findViewById(R.id.tv_resource);
		TextView tvemptyspaceResource = (TextView) findViewById(R.id.tv_space_resource);

		TextView tvemptyspace4 = (TextView) findViewById(R.id.tv_space1);
		TextView tvemptyspace5 = (TextView) findViewById(R.id.tv_space2);
		TextView tvemptyspace6 = (TextView) findViewById(R.id.tv_space3);
		TextView tvemptyspace7 = (TextView) findViewById(R.id.tv_space4);
		TextView tvemptyspace8 = (TextView) findViewById(R.id.tv_space5);
		TextView tvemptyspace9 = (TextView) findViewById(R.id.tv_space6);
		TextView tvemptyspace10 = (TextView) findViewById(R.id.tv_space7);

		tvResourceName.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvResource.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvemptyspaceResource.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvClassType.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvDuration.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvClassDate.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvInstructor.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvTime.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvParticipant.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		buttonCancel.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));

		tvClass.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvDate.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvInstructorTitle.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvDurationTitle.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvTimeTitle.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvParticipantTitle.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvClassInfo.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvEqName.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		txtEq.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		
		
		tvemptyspace4.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvemptyspace5.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvemptyspace6.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvemptyspace7.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvemptyspace8.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvemptyspace9.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvemptyspace10.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
	}

	/**
	 * Clears the root layout background before teardown so the image set by SetBackgroundImageTask
	 * is dropped with the screen.
	 */
	@Override
	protected void onDestroy() {
		((RelativeLayout) findViewById(R.id.reservationdetail_main))
				.setBackgroundResource(0);
		super.onDestroy();
	}

	/**
	 * The action bar Up button returns the same result as back: RESULT_OK only after an equipment
	 * change.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		if (item.getItemId() == android.R.id.home) {
			if (equipmentChanged) {
				setResult(RESULT_OK);
			} else {
				setResult(RESULT_CANCELED);
			}
			finish();
			handled = true;
		}
		return handled;
	}

	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed() finishes the screen. The caller sees
		// RESULT_OK only if the equipment was changed.
		if (equipmentChanged) {
			setResult(RESULT_OK);
		} else {
			setResult(RESULT_CANCELED);
		}
		super.onBackPressed();

		finish();
	}

	/**
	 * Handles taps on three views: the cancel button, the instructor name and the change-equipment
	 * button.
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btn_cancel) {
			// With no stored error, or with the flag set, the user gets the yes/no confirmation;
			// otherwise the stored error is shown and nothing is cancelled.
			if (isMultiParterror || errorMultiplePartMsg == null) {
				showAlertDialog();
			} else {
				String actualServMsg = getResources().getString(
						R.string.msg_svr_multipartic);
				// When the server text contains the known multi-participant message, the display
				// version from resources is shown in its place.
				if (errorMultiplePartMsg.contains(actualServMsg)) {
					errorMultiplePartMsg = getResources().getString(
							R.string.msg_dsp_multipartic);
				}
				classDialog.showOkDialog(0, 0, errorMultiplePartMsg,
						R.string.tv_ss_ok, 0, 50001, 0);
			}

		} else if (v.getId() == R.id.tv_instructor_info) {
			// Opens the instructor bio only when a bio URL was passed in.
			if (bioUrl != null) {
				Intent intent = new Intent(this, InstructorDetailsActivity.class);
				intent.putExtra("biourl", bioUrl);
				startActivity(intent);
			}
		} else if (v.getId() == R.id.tv_change_equipment) {
			// Request code 102 ties the reply to onActivityResult.
			Intent intent = new Intent(this, ChangeEquipmentActivity.class);
			intent.putExtra("ScheduleId", scId);
			intent.putExtra("EquipmentName", eqName);
			startActivityForResult(intent, 102);
		}

	}

	/**
	 * Handles the reply from ChangeEquipmentActivity, whose new equipment name arrives in the
	 * "MESSAGE" extra.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 102) {
			String newEquip = data.getStringExtra("MESSAGE");
			// An empty name means nothing changed; a null name still counts as a change here.
			if (!"".equals(newEquip)) {
				equipmentChanged = true;
				tvEqname.setText(newEquip);
				eqName = newEquip;
			}
		}
	}

	@Override
	public void onDeviceBackPressed() {

	}

	/**
	 * The dialog's cancel action closes the screen with RESULT_CANCELED.
	 */
	@Override
	public void actionOnCancel(int type) {
		Log.d("CSI", "ok Clicked");

		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void actionOnOK(int type) {
		Log.d("CSI", "cancel Clicked");

	}

	@Override
	public void onNetworkError() {
		App.getInstance().dismissProgressDialog();
	}

	/**
	 * Does not show the message; it stores it with its flag for the next tap on the cancel button.
	 */
	@Override
	public void showErrorMessage(String message, boolean flag) {
		App.getInstance().dismissProgressDialog();
		errorMultiplePartMsg = message;
		isMultiParterror = flag;
	}

	/**
	 * Closes the progress dialog and shows a non-null message in an OK dialog with id 50001.
	 */
	@Override
	public void showErrorMessage(String message) {
		App.getInstance().dismissProgressDialog();
		if (message != null)
			classDialog.showOkDialog(0, 0, message, R.string.tv_ss_ok, 0,
					50001, 0);
	}

	@Override
	public void onResponseFailed() {
		App.getInstance().dismissProgressDialog();
	}

	/**
	 * Asks for confirmation before cancelling; the message text depends on type, and only "Yes"
	 * sends the request.
	 */
	public void showAlertDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		// Setting Dialog Title
		alertDialog.setTitle("Cancel Booking");

		// Setting Dialog Message
		if(type.equals("GrpxList"))
		{
			alertDialog.setMessage(R.string.cancel_class_msg);
		}
		else if(type.equals("ScheduleList"))
		{
			alertDialog.setMessage(R.string.cancel_sch_msg);
		}

		// On pressing Yes button
		alertDialog.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					// Runs on the dialog click, so the request starts only after the user
					// confirms.
					public void onClick(DialogInterface dialog, int which) {
						sendReq();
					}
				});

		// on pressing No button
		alertDialog.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		// Showing Alert Message
		alertDialog.show();
	}

	/**
	 * Starts the cancel flow that matches type; any other type sends nothing.
	 */
	private void sendReq() {
		if(type.equals("GrpxList")) {
			App.getInstance().showProgressDialog("Loading..", this, false);
			getDescPresenter.cancelClassBooking(memId, scId);
		} else if(type.equals("ScheduleList")) {
			// The scheduler path first fetches the schedule, and onGetScheduleSuccess continues
			// the chain.
			GetSchedulePresenterImpl presenter = new GetSchedulePresenterImpl(this, new GetScheduleServiceImpl(new CommuncationHelper()));
			CSIPreferences pref = new CSIPreferences(this);
			App.getInstance().showProgressDialog("Loading..", this, false);
			// Uses the member id saved in preferences, not the "memId" extra used by the class
			// path.
			presenter.getSchedule(scGuid, pref.getKeyString("memId"));
		}
	}

	/**
	 * Reply to the can-cancel request: the cancel button is shown only for a non-null reply that
	 * reports success.
	 */
	@Override
	public void onCanCancelSuccess(CanCancelSchedule response) {
		App.getInstance().dismissProgressDialog();
		if (response != null && response.isSuccess()) {
			buttonCancel.setVisibility(View.VISIBLE);
		} else {
			buttonCancel.setVisibility(View.GONE);
		}
	}

	/**
	 * Class cancellation finished: shows a toast and returns RESULT_OK so the caller can refresh
	 * its list.
	 */
	@Override
	public void onCancelClassSuccess(CanCancelSchedule response) {
		App.getInstance().dismissProgressDialog();
		Toast.makeText(this, "Cancel Class Successful", Toast.LENGTH_SHORT)
				.show();
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Scheduler cancellation finished, reached through cancelSchedule when nothing was charged;
	 * returns RESULT_OK.
	 */
	@Override
	public void onCancelSchSuccess(CanCancelSchedule response) {
		App.getInstance().dismissProgressDialog();
		Toast.makeText(this, "Cancel Booking Successful", Toast.LENGTH_SHORT)
				.show();
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Gives the button an outlined rounded shape: a 3-pixel stroke in the accent text colour with
	 * a 15-pixel corner radius.
	 */
	private void skipButtonShape(Button view) {
		ShapeDrawable drawable = new ShapeDrawable();
		drawable.setBounds(10, 10, 10, 10);

		drawable.getPaint().setStyle(Paint.Style.STROKE);
		drawable.getPaint().setStrokeWidth(3);

		Paint paint = drawable.getPaint();
		paint.setColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		float radius = 15f;
		float[] radii = { radius, radius, radius, radius, radius, radius,
				radius, radius };
		// Passing an empty RectF with the same radii as inner corners makes the inset zero, so
		// only the outline shape is drawn.
		Shape shape = new RoundRectShape(radii, new RectF(), radii);
		drawable.setShape(shape);
		view.setBackgroundDrawable(drawable);

		view.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
	}

	/**
	 * Second step of the scheduler cancel: saves the schedule and session GUIDs and the first
	 * member's number in the CancelScheduleDataItems singleton, then asks for the cancellation
	 * amount. A null schedule ends the chain and leaves the progress dialog open.
	 */
	@Override
	public void onGetScheduleSuccess(GetSchedule schedule) {
		if (schedule != null) {
			String serviceGuid = schedule.getServiceGuid();
			CancelScheduleDataItems
					.getInstance()
					.setScheduleGuid(
							(schedule.getScheduleGuid()));
			CancelScheduleDataItems
					.getInstance()
					.setSessionGuid(
							(schedule.getSessionGuid()));
			// Only the first listed member is used; an empty list would throw here.
			List<SchedulerDetailMemberInfo> guest = schedule
					.getScheduleMembers();
			SchedulerDetailMemberInfo guestInfo = guest
					.get(0);
			CancelScheduleDataItems.getInstance()
					.setMemNum(guestInfo.getMemNum());
			// The amount request is keyed by the schedule's service GUID.
			GetCancelParticipantAmountPresenterImpl presenter = new GetCancelParticipantAmountPresenterImpl(
					this, new GetCancelParticipantAmtServiceInteractor(
							new CommuncationHelper()));
			
			presenter.getCancelParticipantAmount(serviceGuid);

		}
	}

	@Override
	public void onNetworkErrorGetSchedule() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void showErrorMessageGetSchedule(String message) {
		App.getInstance().dismissProgressDialog();
		if (message != null)
			classDialog.showOkDialog(0, 0, message, R.string.tv_ss_ok, 0,
					50001, 0);
	}

	/**
	 * Last step of the scheduler cancel: a positive amount sends the user to payment, and zero or
	 * less cancels straight away.
	 */
	@Override
	public void onGetCancParticipantAmt(GetCancelParticipantAmount result) {
		App.getInstance().dismissProgressDialog();
		// A positive amount means the cancellation must be paid through BookingProcessActivity
		// with "ScheduleCancel" set to true.
		if (result.getAmount() > 0) {
			App.getInstance().activities.add(this);
			Intent intent = new Intent(this, BookingProcessActivity.class);
			// Formats the amount with four decimals in the US locale, for example 12.5 becomes
			// "12.5000".
			intent.putExtra("TotalAmount", String.format(Locale.US, "%.4f", result.getAmount()));
			intent.putExtra("Tax", String.valueOf(result.getTax()));
			intent.putExtra("SiteID", siteId);
			intent.putExtra("ScheduleCancel", true);
			intent.putExtra("ProgramName", classType);
			intent.putExtra("timeExpected", classTime);
			startActivity(intent);
		} else {
			// Nothing to pay, so the reservation presenter cancels directly and onCancelSchSuccess
			// closes the screen.
			getDescPresenter.cancelSchedule(siteId, scGuid); 
		}

	}

	@Override
	public void onNetworkErrorGetCancParticipantAmt() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void showErrorMessageGetCancParticipantAmt(String message) {
		App.getInstance().dismissProgressDialog();
		if (message != null)
			classDialog.showOkDialog(0, 0, message, R.string.tv_ss_ok, 0,
					50001, 0);
	}
}
