/*
 * Shows the details of one reservation (a class, a booking or a spa service) from the launching
 * intent's extras, and lets the member change equipment or cancel. onCreate copies the extras into
 * fields, then initUi fills and colours the views and, when the network is up, sends a presenter
 * request for the schedule. Results come back through the listener methods, which dismiss the
 * shared progress dialog opened before each request. A class is cancelled with one presenter call.
 * A booking first fetches its schedule and keeps its identifiers in the CancelScheduleDataItems
 * singleton, then fetches the participant's cancel amount, and either opens BookingProcessActivity
 * to pay it or cancels the schedule directly.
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MyAccountsReservationDetailActivity extends Activity implements View.OnClickListener,
		CustomDialog.OnDialogActionListener, ReservationsDescView, GetScheduleViewListener,
		GetCancParticipantAmtViewListener {

	/**
	 * Filled once from intent extras in onCreate; after the first initUi pass, instructor may hold
	 * the HTML-wrapped text rather than the plain name.
	 */
	private String classType, classDate, classTime, duration, instructor, className, bioUrl, participant, resourceName,
			scGuid;
	/**
	 * type is compared against "Classes", "Bookings" and "Spa" to choose the title, the module
	 * code, the dialog text and the cancel path.
	 */
	private String memId, type;

	private Button buttonCancel;

	/**
	 * Created only in initUi, and only when the network check passes; sendReq and
	 * onGetCancParticipantAmt call it later.
	 */
	private ReservationDetailPresenterImpl getDescPresenter;

	/**
	 * Shared by every OK-only message dialog, and its button actions are delivered back through
	 * actionOnOK and actionOnCancel.
	 */
	private CustomDialog classDialog;
	private String siteId, scId, eqName;
	private TextView tvEqname;
	/**
	 * Both values are recorded by showErrorMessage(String, boolean). onClick reads them to decide
	 * whether the cancel button shows this message instead of the confirmation dialog.
	 */
	private String errorMultiplePartMsg;
	private boolean isMultiParterror;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_reservation_details);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// Assumes the activity was started with extras; each later getString yields null for a
		// missing key.
		final Bundle bundle = getIntent().getExtras();
		classType = bundle.getString("classType");
		resourceName = bundle.getString("ResourceName");
		type = bundle.getString("type");

		classDialog = new CustomDialog(this);

		// Only the three known types get a title and bar colour. Spa also forces the cancel button
		// visible and relabels the class row as "Service".
		if ("Classes".equals(type)) {
			getActionBar().setTitle(Html.fromHtml("<font color='" +DynamicWhiteLabelColor.getPrimaryTextColor() + "'>CLASS DETAILS</font>"));
			getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
		} else if ("Bookings".equals(type)) {
			getActionBar().setTitle(Html.fromHtml("<font color='" +DynamicWhiteLabelColor.getPrimaryTextColor() + "'>BOOKING DETAILS</font>"));
			getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
		} else if ("Spa".equals(type)) {
			getActionBar().setTitle(Html.fromHtml("<font color='" +DynamicWhiteLabelColor.getPrimaryTextColor() + "'>SPA DETAILS</font>"));
			getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
			((Button) findViewById(R.id.btn_cancel)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_class)).setText("Service");
		}

		classDate = bundle.getString("classDate");
		classTime = bundle.getString("classTime");
		duration = bundle.getString("duration");
		instructor = bundle.getString("instructor");
		className = bundle.getString("className");
		bioUrl = bundle.getString("biourl");
		participant = bundle.getString("participant");
		scGuid = bundle.getString("ScheduleGuid");
		scId = bundle.getString("ScheduleId");
		memId = bundle.getString("memId");
		siteId = bundle.getString("Siteid");
		eqName = bundle.getString("EquipmentName");

		// Runs after every extra is read, because initUi reads all of the fields.
		initUi();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Saved state is not used to rebuild this screen; the app is restarted through
		// Util.restartApp and this screen is closed.
		Util.restartApp(this);
		finish();
	}

	private void initUi() {
		TextView tvClassType = (TextView) findViewById(R.id.tv_class_type);
		TextView tvClass = (TextView) findViewById(R.id.tv_class_info);
		TextView tvClassDate = (TextView) findViewById(R.id.tv_date_info);
		TextView tvInstructor = (TextView) findViewById(R.id.tv_instructor_info);
		TextView tvDuration = (TextView) findViewById(R.id.tv_duration_info);
		TextView tvTime = (TextView) findViewById(R.id.tv_time_info);
		TextView tvParticipant = (TextView) findViewById(R.id.tv_participant_name);
		
		TextView tvResourceName = (TextView) findViewById(R.id.tv_resource_name);
		RelativeLayout rlResource=(RelativeLayout)findViewById(R.id.rl_pd_resource);
		// The resource row appears only when the ResourceName extra was supplied; an empty string
		// still shows the row.
		if(resourceName==null)
		{
			rlResource.setVisibility(View.GONE);
		} else {
		rlResource.setVisibility(View.VISIBLE);
		tvResourceName.setText(resourceName);
		}
		
		
		tvClassType.setText(classType);
		tvClass.setText(className);
		tvClassDate.setText(classDate);

		RelativeLayout rlInstructor = (RelativeLayout) findViewById(R.id.rl_pd_instructor);

		if (instructor != null) {
			rlInstructor.setVisibility(View.VISIBLE);
			// "tba" in any letter case, or a null or empty bio URL, leaves the name as plain text
			// with no click action. Otherwise it is underlined and italic, and a tap opens the
			// instructor's details.
			if (instructor.equalsIgnoreCase("tba") || bioUrl == null || bioUrl.length() == 0) {
				tvInstructor.setText(instructor);
				tvInstructor.setOnClickListener(null);
			} else {
				instructor = "<u><i>" + instructor + "</i></u>";
				tvInstructor.setText(Html.fromHtml(instructor));
				tvInstructor.setOnClickListener(this);
			}
		} else {
			rlInstructor.setVisibility(View.GONE);
		}

		tvParticipant.setText(participant);
		tvDuration.setText(duration);
		tvTime.setText(classTime);
		buttonCancel = (Button) findViewById(R.id.btn_cancel);
		buttonCancel.setOnClickListener(this);
		tvEqname = (TextView) findViewById(R.id.tv_eqname_info);
		Button tvEqChange = (Button) findViewById(R.id.tv_change_equipment);
		LinearLayout rlmainscreen = (LinearLayout) findViewById(R.id.rl_eqname);
		// The equipment row and its change button are set up only for a non-empty equipment name.
		if (eqName != null && eqName.length() > 0) {
			rlmainscreen.setVisibility(View.VISIBLE);
			tvEqname.setText(eqName);

			// The current time is formatted with the same pattern that getDifferenceInMinutes
			// parses, so both sides compare at minute precision.
			DateFormat dateFormat = new SimpleDateFormat("MM/dd/yy hh:mm aa", Locale.US);
			Calendar cal = Calendar.getInstance();
			String currentTime = dateFormat.format(cal.getTime());

			try {
				// classTime is split at "-" to take the start time, so "06:00 AM-07:00 AM" gives
				// "06:00 AM", which is then appended to classDate to form one parsable string.
				String[] split = classTime.split("-");
				String oldTime = classDate + " " + split[0];
				// The change button shows only while the class start is still later than now. If
				// either string fails to parse, the exception is logged and the button keeps its
				// layout visibility.
				boolean isValue = getDifferenceInMinutes(currentTime, oldTime);
				if (isValue) {
					tvEqChange.setVisibility(View.VISIBLE);
					tvEqChange.setOnClickListener(this);
				} else {
					tvEqChange.setVisibility(View.INVISIBLE);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			// The outlined style is applied whether or not the button ends up visible.
			skipButtonShape(tvEqChange);
		}

		// Spa and unknown types send an empty module code.
		String modFor = "";

		// Without a network, no request is made, and the cancel button keeps the visibility set by
		// the layout or the Spa branch.
		if (Util.checkNetworkStatus(this)) {

			// Not modal; the callbacks dismiss it when the reply or error arrives.
			App.getInstance().showProgressDialog("Loading..", this, false);

			getDescPresenter = new ReservationDetailPresenterImpl(new ReservationDetailInteractorImpl(
					new CommuncationHelper()), this);

			if ("Classes".equals(type))
				modFor = "GRX_Group_Exercise";
			else if ("Bookings".equals(type))
				modFor = "SCH_Scheduler";

			// The site id, the schedule GUID and the module code go to the presenter, and its
			// answer arrives in a listener callback.
			getDescPresenter.cancelBooking(siteId, scGuid, modFor);
		}

		tvClassType.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvClass.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvClassDate.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvInstructor.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvDuration.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvTime.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvParticipant.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));

		buttonCancel.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		buttonCancel.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		// Runs on every initUi call, so a return from equipment change reapplies the colours and
		// restarts the background task.
		setWhiteLabelColor();
	}
	
	private void setWhiteLabelColor(){
		RelativeLayout rlmainscreen = (RelativeLayout)findViewById(R.id.reservationdetail_main);
		// The background image is applied by an asynchronous task, so the screen shows before it
		// loads.
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);
		downloadImages.execute();
		
		RelativeLayout rlMyAccountResClassDet = (RelativeLayout)findViewById(R.id.rl_class_detail);
		TextView txtClass = (TextView)findViewById(R.id.tv_class);
		TextView txtparticipant = (TextView)findViewById(R.id.tv_participant);
		TextView txtdate = (TextView)findViewById(R.id.tv_date);
		TextView txttimeset = (TextView)findViewById(R.id.tv_time_set);
		TextView txtduration = (TextView)findViewById(R.id.tv_duration);
		TextView txtinstuctor = (TextView)findViewById(R.id.tv_intructor);
		TextView txtEq = (TextView)findViewById(R.id.tv_eqname_info);
		TextView txtEqName = (TextView)findViewById(R.id.tv_eqname);
		TextView txtspace6 = (TextView)findViewById(R.id.tv_space6);
		TextView txtspac5 = (TextView)findViewById(R.id.tv_space5);
		TextView txtspace4 = (TextView)findViewById(R.id.tv_space4);
		TextView txtspace7 = (TextView)findViewById(R.id.tv_space7);
		TextView txtspace8 = (TextView)findViewById(R.id.tv_space1);
		TextView txtspace9 = (TextView)findViewById(R.id.tv_space2);
		TextView txtspace10 = (TextView)findViewById(R.id.tv_space3);
		
		TextView tvResourceName = (TextView)findViewById(R.id.tv_resource_name);
		TextView tvResource = (TextView)findViewById(R.id.tv_resource);
		TextView tvemptyspaceResource = (TextView)findViewById(R.id.tv_space_resource);
		
		tvResourceName.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvResource.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvemptyspaceResource.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		rlMyAccountResClassDet.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		txtClass.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		txtparticipant.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		txtdate.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		txttimeset.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		txtduration.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		txtinstuctor.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		txtEqName.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		txtEq.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		txtspace6.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		txtspac5.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		txtspace4.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		txtspace7.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		txtspace8.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		txtspace9.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		txtspace10.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
	}
	
	@Override
	protected void onDestroy() {
		((RelativeLayout)findViewById(R.id.reservationdetail_main)).setBackgroundResource(0);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isValue = false;
		// Only the action bar's up arrow is handled; it closes the screen, and any other item
		// returns false.
		if (item.getItemId() == android.R.id.home) {
			finish();
			isValue = true;
		}
		return isValue;
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btn_cancel) {
			// The flag must be false and the message non-null for the stored message to show. A
			// server text containing msg_svr_multipartic is swapped for the display text
			// msg_dsp_multipartic.
			if (!isMultiParterror && errorMultiplePartMsg != null) {
				String actualServMsg = getResources().getString(R.string.msg_svr_multipartic);
				if (errorMultiplePartMsg.contains(actualServMsg)) {
					errorMultiplePartMsg = getResources().getString(R.string.msg_dsp_multipartic);
				}
				classDialog.showOkDialog(0, 0, errorMultiplePartMsg, R.string.tv_ss_ok, 0, 50001, 0);
			} else
				showAlertDialog();
		} else if (v.getId() == R.id.tv_instructor_info) {
			// A tap is only wired when a non-empty bio URL exists, and this null check guards the
			// remaining case.
			if (bioUrl != null) {
				Intent intent = new Intent(this, InstructorDetailsActivity.class);
				intent.putExtra("biourl", bioUrl);
				startActivity(intent);
			}
		} else if (v.getId() == R.id.tv_change_equipment) {
			Intent intent = new Intent(this, ChangeEquipmentActivity.class);
			intent.putExtra("ScheduleId", scId);
			intent.putExtra("EquipmentName", eqName);
			// Request code 102 is the one onActivityResult checks to pick up the new equipment
			// name.
			startActivityForResult(intent, 102);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a reply to request 102 that carries data changes the name; the "MESSAGE" extra may
		// be null, which clears the label.
		if (requestCode == 102 && data != null) {
			String message = data.getStringExtra("MESSAGE");
			tvEqname.setText(message);
			eqName = message;
		}
		// Runs for every result, so the whole screen is refreshed and the network request sent
		// again.
		initUi();

	}

	@Override
	public void actionOnCancel(int type) {
		Log.d("CSI", "ok Clicked");
		// Reports RESULT_CANCELED to the caller and closes the screen when the dialog's cancel
		// action fires.
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void actionOnOK(int type) {
		// Only logs; the dialog stays on this screen.
		Log.d("CSI", "cancel Clicked");
	}

	@Override
	public void onNetworkError() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void showErrorMessage(String message) {
		App.getInstance().dismissProgressDialog();
		// A null message only dismisses the progress dialog.
		if (message != null) {
			classDialog.showOkDialog(0, 0, message, R.string.tv_ss_ok, 0, 50001, 0);
		}
	}

	@Override
	public void onResponseFailed() {
		App.getInstance().dismissProgressDialog();
	}

	public void showAlertDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Cancel Booking");
		// Only Classes and Bookings get a body text; a Spa confirmation shows just the title and
		// buttons.
		if ("Classes".equals(type))
			alertDialog.setMessage(R.string.cancel_class_msg);
		else if ("Bookings".equals(type))
			alertDialog.setMessage(R.string.cancel_sch_msg);
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// Confirming starts the cancel request for the current type.
				sendReq();
			}
		});

		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Declining just closes the dialog and sends nothing.
				dialog.cancel();

			}
		});

		alertDialog.show();
	}

	private void sendReq() {

		if ("Classes".equals(type)) {
			// Class cancellation uses the memId and ScheduleId extras, and its reply arrives in
			// onCancelClassSuccess.
			getDescPresenter.cancelClassBooking(memId, scId);
		} else if ("Bookings".equals(type)) {
			GetSchedulePresenterImpl presenter = new GetSchedulePresenterImpl(this, new GetScheduleServiceImpl(
					new CommuncationHelper()));
			// The booking path reads the member id saved in preferences, not the memId extra.
			CSIPreferences pref = new CSIPreferences(this);
			App.getInstance().showProgressDialog("Loading..", this, false);
			// Starts the booking chain: the reply arrives in onGetScheduleSuccess, or in one of
			// the GetSchedule error callbacks.
			presenter.getSchedule(scGuid, pref.getKeyString("memId"));
		}
	}

	@Override
	public void onCanCancelSuccess(CanCancelSchedule response) {
		App.getInstance().dismissProgressDialog();
		// A null reply or an unsuccessful one hides the cancel button, even for Spa, where
		// onCreate had shown it.
		if (response != null && response.isSuccess()) {
			buttonCancel.setVisibility(View.VISIBLE);
		} else {
			buttonCancel.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCancelClassSuccess(CanCancelSchedule response) {
		Toast.makeText(this, "Cancel Class Successful", Toast.LENGTH_SHORT).show();
		// RESULT_OK tells the launching screen that the cancellation went through before this
		// screen closes.
		setResult(RESULT_OK);
		App.getInstance().dismissProgressDialog();
		finish();
	}

	@Override
	public void onCancelSchSuccess(CanCancelSchedule response) {

		Toast.makeText(this, "Cancel Booking Successful", Toast.LENGTH_SHORT).show();
		// Ends the booking path after a direct schedule cancel, reporting RESULT_OK just like the
		// class path.
		setResult(RESULT_OK);
		App.getInstance().dismissProgressDialog();
		finish();
	}

	private void skipButtonShape(Button view) {
		// The bounds set here are replaced once the drawable becomes the view's background, which
		// sizes it to the button.
		ShapeDrawable d = new ShapeDrawable();
		d.setBounds(10, 10, 10, 10);
		// STROKE draws only the outline, in the accent text colour, 3 pixels wide.
		d.getPaint().setStyle(Paint.Style.STROKE);
		d.getPaint().setStrokeWidth(3);
		Paint paint = d.getPaint();
		paint.setColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));

		// Eight values give an x and y radius for each of the four corners, here 15 for each.
		float[] outerRadii = new float[] { 15, 15, 15, 15, 15, 15, 15, 15 };
		// An empty RectF means no inset, so only the rounded border with 15-pixel corners is
		// drawn.
		Shape r = new RoundRectShape(outerRadii, new RectF(), outerRadii);

		d.setShape(r);
		view.setBackgroundDrawable(d);
		view.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
	}

	// Returns true when oldTime lies after currentTime.
	private static boolean getDifferenceInMinutes(String currentTime, String oldTime) throws ParseException {
		DateFormat df = new SimpleDateFormat("MM/dd/yy hh:mm aa", Locale.US);
		boolean isTrue = false;
		Date d1 = df.parse(currentTime);
		Date d2 = df.parse(oldTime);

		long d1Ms = d1.getTime();
		long d2Ms = d2.getTime();

		// Equal times count as not later, so a class starting this very minute hides the change
		// button.
		if (d2Ms <= d1Ms) {
			isTrue = false;
		} else {
			isTrue = true;
		}

		return isTrue;
	}

	@Override
	public void onDeviceBackPressed() {

	}

	@Override
	public void showErrorMessage(String message, boolean success) {
		App.getInstance().dismissProgressDialog();
		// Stores the reply for onClick instead of showing it now; the boolean decides whether the
		// cancel button later shows this message.
		errorMultiplePartMsg = message;
		isMultiParterror = success;
		App.getInstance().dismissProgressDialog();

	}

	@Override
	public void onGetScheduleSuccess(GetSchedule schedule) {
		if (schedule != null) {
			String serviceGuid = schedule.getServiceGuid();
			// The schedule GUID, the session GUID and the first member's number are kept in the
			// singleton for the later cancellation steps; a schedule needs at least one member.
			CancelScheduleDataItems.getInstance().setScheduleGuid(schedule.getScheduleGuid());
			CancelScheduleDataItems.getInstance().setSessionGuid(schedule.getSessionGuid());
			CancelScheduleDataItems.getInstance().setMemNum(
					((SchedulerDetailMemberInfo) schedule.getScheduleMembers().get(0)).getMemNum());

			GetCancelParticipantAmountPresenterImpl presenter = new GetCancelParticipantAmountPresenterImpl(this,
					new GetCancelParticipantAmtServiceInteractor(new CommuncationHelper()));
			// The progress dialog from sendReq stays open until the amount callback or an error
			// callback dismisses it.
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

		if (message != null) {
			classDialog.showOkDialog(0, 0, message, R.string.tv_ss_ok, 0, 50001, 0);
		}

	}

	@Override
	public void onGetCancParticipantAmt(GetCancelParticipantAmount result) {
		App.getInstance().dismissProgressDialog();
		// A positive amount needs payment first, so the screen registers itself in App.activities
		// and opens BookingProcessActivity. The amount is formatted to four decimals, for example
		// 12.5 gives "12.5000"; zero or less cancels the schedule directly.
		if (result.getAmount() > 0.00) {
			App.getInstance().activities.add(this);
			Intent intent = new Intent(this, BookingProcessActivity.class);
			intent.putExtra("TotalAmount", String.format(Locale.US, "%.4f", result.getAmount()));
			intent.putExtra("Tax", String.valueOf(result.getTax()));
			intent.putExtra("SiteID", siteId);
			// This flag, with the program name and expected time, tells the payment screen it is
			// paying for a cancellation.
			intent.putExtra("ScheduleCancel", true);
			intent.putExtra("ProgramName", classType);
			intent.putExtra("timeExpected", classTime);
			startActivity(intent);
		} else {
			// A free cancellation goes straight to the presenter, using the site id and schedule
			// GUID from the extras.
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

		// As in the other error callbacks, a null message only dismisses the progress dialog.
		if (message != null) {
			classDialog.showOkDialog(0, 0, message, R.string.tv_ss_ok, 0, 50001, 0);
		}

	}

}
