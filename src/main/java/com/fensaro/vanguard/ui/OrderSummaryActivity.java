/*
 * Shows the confirmation screen after a paid purchase, a free booking, a free series sale or a
 * waitlist entry. onCreate gathers input from intent extras and the ProgramCalenderItems
 * singleton, chooses a layout from the amount, and adjusts the calendar button and share menu for
 * the waitlist and payment cases. It then applies theme colours and starts at most one network
 * call: emailing the invoice for a paid transaction, or sending class confirmation mail. Adding to
 * the calendar writes one class event directly after a WRITE_CALENDAR check. For programs it first
 * fetches the class list and writes one event per class in onGetProgramClassListSuccess. The OK
 * button and onResponseFailed both clear the app's tracked activity stacks and open
 * ReservationsActivity.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.data.ClassEmailDataItems;
import com.fensaro.vanguard.data.ProgramCalenderItems;
import com.fensaro.vanguard.data.SearchClassesModelItems;
import com.fensaro.vanguard.data.SearchReservationsModelItems;
import com.fensaro.vanguard.dataobjects.transfer.Camps;
import com.fensaro.vanguard.dataobjects.transfer.GetInvoiceNumberBySite;
import com.fensaro.vanguard.dataobjects.transfer.MemberInfo;
import com.fensaro.vanguard.dataobjects.transfer.MyaccountsReservationsInfo;
import com.fensaro.vanguard.dataobjects.transfer.ProgramClassList;
import com.fensaro.vanguard.dataobjects.transfer.ProgramList;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.EmailArInvoicePresenterImpl;
import com.fensaro.vanguard.presenter.MyAccountsPresenterImpl;
import com.fensaro.vanguard.presenter.SendGrpExerConfMailPresenterImpl;
import com.fensaro.vanguard.services.EmailArInvoiceInteractorImpl;
import com.fensaro.vanguard.services.MyAccountsInteractorImpl;
import com.fensaro.vanguard.services.SendGrpExerConfMailInteractorImpl;
import com.fensaro.vanguard.ui.viewlisteners.GetInvoiceNumberBySiteView;
import com.fensaro.vanguard.ui.viewlisteners.MyAccountsView;
import com.fensaro.vanguard.ui.viewlisteners.SendGrpExerConfMailView;
import com.fensaro.vanguard.ui.widget.Helper;
import com.fensaro.vanguard.utils.CalenderUtils;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class OrderSummaryActivity extends Activity implements View.OnClickListener,
		GetInvoiceNumberBySiteView, MyAccountsView,
		SendGrpExerConfMailView {

	private Button mButtonAddToCalender, mButtonOk;
	private TextView mTextViewOrderDate, mTextViewInvoice, mTextViewPaymentType,
			mTextViewAmount, mTextViewPaymentMsg, tvEventTime, tvStatusMsg;
	private RelativeLayout mRLInvoice, mRLPaymentType, mRLAmount, mRLTime;
	/**
	 * moduleFrom selects the calendar and mail flows ("Program" or "Class"); shareClass and
	 * shareResource build the share text.
	 */
	private String siteName, programeName, timeExpected, transactionAmount,
			paymentType, moduleFrom, shareClass, shareResource;
	/**
	 * isMakePayment and isBuySeriesSale both hide the calendar button and the share menu item.
	 */
	private boolean isMakePayment, isWaitList, isBuySeriesSale=false;
	private String invoiceNumber, transId;
	/**
	 * Filled only by onGetProgramClassListSuccess and read by addProgramToCal, so the program
	 * calendar path must go through that callback first.
	 */
	private List<ProgramClassList> programToCal;

	/**
	 * The two request codes tell onRequestPermissionsResult which flow to resume: 126 for a single
	 * class, 1126 for a program's classes.
	 */
	private static final int REQUEST_CODE_ASK_PERMISSIONS = 126;
	// Unique ID
	private static final int REQUEST_CODE_ASK_PERMISSIONS_PROGRAMS = 1126;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_summary);
		getActionBar().setDisplayHomeAsUpEnabled(false);

		// These values come from a singleton filled by earlier screens, not from this intent.
		moduleFrom = ProgramCalenderItems.getInstance().getModuleFrom();
		shareResource = ProgramCalenderItems.getInstance().getShareResource();
		shareClass = ProgramCalenderItems.getInstance().getShareclass();
		isBuySeriesSale = ProgramCalenderItems.getInstance().isBuySeriesSales();
		
		siteName = getIntent().getStringExtra("siteName");
		programeName = getIntent().getStringExtra("ProgramName");
		timeExpected = getIntent().getStringExtra("timeExpected");
		isWaitList = getIntent().getBooleanExtra("isEnrollinWaitList", false);

		// The intent must carry an extras bundle; Invoice and TransId may be absent and then are
		// null.
		invoiceNumber = getIntent().getExtras().getString("Invoice");
		transId = getIntent().getExtras().getString("TransId");
		isMakePayment = getIntent().getExtras().getBoolean("isMakePayment",
				false);

		mButtonOk = (Button) findViewById(R.id.btn_ordersummary_ok);
		mButtonAddToCalender = (Button) findViewById(R.id.btn_ordersummary_add_to_calender);

		mTextViewOrderDate = (TextView) findViewById(R.id.tv_event_date_res);
		mTextViewInvoice = (TextView) findViewById(R.id.tv_invoice_number);
		mTextViewPaymentType = (TextView) findViewById(R.id.tv_payment_type_res);
		mTextViewAmount = (TextView) findViewById(R.id.tv_amount_paid_res);
		mTextViewPaymentMsg = (TextView) findViewById(R.id.tv_payment_success_msg);

		mRLInvoice = (RelativeLayout) findViewById(R.id.rl_order_invoice);
		mRLPaymentType = (RelativeLayout) findViewById(R.id.rl_order_payment_type);
		mRLAmount = (RelativeLayout) findViewById(R.id.rl_order_amount);
		mRLTime = (RelativeLayout) findViewById(R.id.rl_order_time);

		tvEventTime = (TextView) findViewById(R.id.tv_event_time_res);
		tvStatusMsg = (TextView) findViewById(R.id.tv_payment_wait);
				
		// TotalAmount must be a numeric string: Double.parseDouble throws NullPointerException on
		// null and NumberFormatException on other text.
		transactionAmount = getIntent().getExtras().getString("TotalAmount");
		paymentType = getIntent().getExtras().getString("Payment");

		// Example: "12.50" gives the paid layout; "0" or "0.00" gives the series-sale layout when
		// isBuySeriesSale is set and the booking layout otherwise. A negative amount also takes
		// the zero branches.
		if(Double.parseDouble(transactionAmount)>0){
			purchaseWithNonZeroVal();
		}else{
			if(isBuySeriesSale){
				setSSWithZeroVal();
			}else{
				purchaseWithZeroVal();
			}
		}

		// For a waitlist entry the status text replaces whatever the layout methods set; siteName
		// equal to "Class" drops the " on <site>" suffix.
		if (isWaitList) {
			mRLTime.setVisibility(View.VISIBLE);
			mButtonAddToCalender.setVisibility(View.GONE);
			tvStatusMsg.setVisibility(View.VISIBLE);
			tvEventTime.setText(timeExpected);
			String temp;
			if ("Class".equals(siteName))
				temp = "You have been added to wait list for " + programeName;
			else
				temp = "You have been added to wait list for " + programeName
						+ " on " + siteName;
			tvStatusMsg.setText(temp);
			mButtonAddToCalender.setOnClickListener(null);
		} else
			mButtonAddToCalender.setVisibility(View.VISIBLE);

		// This runs after the waitlist block and decides the calendar button's final visibility.
		// It keeps the button hidden for a waitlist entry.
		if (isMakePayment || isBuySeriesSale) {
			mButtonAddToCalender.setVisibility(View.GONE);
			// Only the singleton flag is cleared, so a later summary does not inherit it; the
			// local field stays true for onCreateOptionsMenu.
			ProgramCalenderItems.getInstance().setBuySeriesSales(false);
		}else if (!isWaitList) {
			mButtonAddToCalender.setVisibility(View.VISIBLE);
		}

		mButtonOk.setOnClickListener(this);
		mButtonAddToCalender.setOnClickListener(this);

		setwhiteLabelColor();
		
		
		// The invoice email needs a non-empty transId, a positive amount and a network connection.
		// Otherwise, a module of "Class" (any case) with network sends class mail instead; for
		// example, amount "0" with module "class" takes the mail path. The progress dialog shown
		// here is dismissed by whichever view callback the presenter invokes.
		if (transId != null && transId.length() > 0 && Double.parseDouble(transactionAmount)>0 && Util.checkNetworkStatus(this)) {
			EmailArInvoicePresenterImpl emailInvoice = new EmailArInvoicePresenterImpl(
					new EmailArInvoiceInteractorImpl(new CommuncationHelper()), this);
			App.getInstance().showProgressDialog("Loading..", this, false);
			emailInvoice.getEmailStatus(invoiceNumber, transId);
		} else if ("Class".equalsIgnoreCase(moduleFrom) && Util.checkNetworkStatus(this)) {
			App.getInstance().showProgressDialog("Loading..", this, false);
			SendGrpExerConfMailPresenterImpl presenter = new SendGrpExerConfMailPresenterImpl(this, new SendGrpExerConfMailInteractorImpl (new CommuncationHelper()));
			// Schedule and member ids are read from the ClassEmailDataItems singleton, which
			// earlier screens fill.
			String scheduleId = ClassEmailDataItems.getInstance().getScheduleId();
			String memberId = ClassEmailDataItems.getInstance().getMemberId();
			presenter.SendGroupMailToFamilyMembers(scheduleId, memberId, true);
		}
		

	}

	/**
	 * Saved state is not rebuilt; the app restarts and this screen closes.
	 */
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(this);
		finish();
	}

	/**
	 * Paid layout: shows invoice, payment type, amount and today's device date.
	 */
	private void purchaseWithNonZeroVal() {
		mTextViewPaymentMsg.setVisibility(View.VISIBLE);
		mRLInvoice.setVisibility(View.VISIBLE);
		mRLPaymentType.setVisibility(View.VISIBLE);
		mRLAmount.setVisibility(View.VISIBLE);
		
		mTextViewInvoice.setText(invoiceNumber);
		
		String payType = "";
		// Maps the payment code to a label: Charge gives Account, Gift gives Gift Card, Credit
		// gives Credit Card, and any other value gives an empty label.
		if ("Charge".equalsIgnoreCase(paymentType))
			payType = "Account";
		else if ("Gift".equalsIgnoreCase(paymentType))
			payType = "Gift Card";
		else if ("Credit".equalsIgnoreCase(paymentType))
			payType = "Credit Card";
		mTextViewPaymentType.setText(payType);
		
		// The "#0.00" pattern keeps two decimals and a leading zero: 5 shows as $5.00 and 0.5 as
		// $0.50.
		DecimalFormat numberFormat = new DecimalFormat("#0.00");
		mTextViewAmount
				.setText("$"
						+ numberFormat.format(Double
								.parseDouble(getIntent().getExtras().getString(
										"TotalAmount"))));
		DateFormat dateFormat = new SimpleDateFormat("MM/dd/yy");
		Calendar cal = Calendar.getInstance();
		mTextViewOrderDate.setText(dateFormat.format(cal.getTime()));
	}

	// Booking made without any payment
	private void purchaseWithZeroVal() {
		// Booking layout: hides the payment rows, states the booking and shows the class time and
		// date.
		mTextViewPaymentMsg.setVisibility(View.GONE);
		mRLInvoice.setVisibility(View.GONE);
		mRLPaymentType.setVisibility(View.GONE);
		mRLAmount.setVisibility(View.GONE);
		// If no transaction happen then hiding the no longer required
		// information
		tvStatusMsg.setVisibility(View.VISIBLE);
		tvStatusMsg.setText("You have made a booking for " + programeName);
		
		mRLTime.setVisibility(View.VISIBLE);
		tvEventTime.setText(timeExpected);
		// A date Helper.isMatch accepts is reformatted with Helper.getDate, and any other text is
		// shown as is. A null date, or a ParseException, leaves the date view unchanged.
		if (SearchClassesModelItems.getInstance().getDateDetail() != null) {

			String date = SearchClassesModelItems.getInstance().getDateDetail();
			if (Helper.isMatch(date)) {
				try {
					mTextViewOrderDate.setText(Helper.getDate(date));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				mTextViewOrderDate.setText(date);
			}

		}

	}
	
	/**
	 * Free series-sale layout: no payment rows and no time row, a fixed success message, and
	 * today's date as MM/dd/yy.
	 */
	private void setSSWithZeroVal(){
		mTextViewPaymentMsg.setVisibility(View.GONE);
		mRLInvoice.setVisibility(View.GONE);
		mRLPaymentType.setVisibility(View.GONE);
		mRLAmount.setVisibility(View.GONE);
		tvStatusMsg.setVisibility(View.VISIBLE);
		tvStatusMsg.setText("Your purchase is successfull");
		mTextViewOrderDate.setVisibility(View.VISIBLE);
		DateFormat dateFormat = new SimpleDateFormat("MM/dd/yy");
		Calendar cal = Calendar.getInstance();
		mTextViewOrderDate.setText(dateFormat.format(cal.getTime()));
		
	}

	private void setwhiteLabelColor() {
		// The title colour is set through an HTML font tag because the action bar title takes
		// styled text, not a separate colour here.
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor
						.getPrimaryBG())));
		getActionBar().setTitle(
				Html.fromHtml("<font color='"
						+ DynamicWhiteLabelColor.getPrimaryTextColor()
						+ "'>" + "ORDER SUMMARY" + "</font>"));
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.parent_relative);
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(
				rlmainscreen);
		downloadImages.execute();

		mButtonOk.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryBG()));
		mButtonAddToCalender.setBackgroundColor(Color
				.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		
		mButtonAddToCalender.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		mButtonOk.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));

		// The detail panel uses a semi-transparent white from resources so the background image
		// shows through.
		LinearLayout lldetail = (LinearLayout) findViewById(R.id.rl_detail);
		lldetail.setBackgroundColor(getResources().getColor(
				R.color.color_white_transparent));

	}
	
	@Override
	protected void onDestroy() {
		((RelativeLayout) findViewById(R.id.parent_relative))
				.setBackgroundResource(0);
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clears the four tracked activity stacks and App's current activity, then closes this
		// screen and opens ReservationsActivity. This is the same sequence as
		// moveToReservationScreen, except that no progress dialog is dismissed.
		case R.id.btn_ordersummary_ok:
			 App.getInstance().clearActivities();
			App.getInstance().clearScheduleActivities();
			App.getInstance().clearClassesActivities();
			App.getInstance().clearProgramActivities();
			if (App.getInstance().activity != null) {
				App.getInstance().activity.finish();
			}

			finish();
			startActivity(new Intent(OrderSummaryActivity.this,
					ReservationsActivity.class));
			break;
		case R.id.btn_ordersummary_add_to_calender:
			String classStartTime = SearchClassesModelItems.getInstance()
					.getStartTime();
			String classEndTime = SearchClassesModelItems.getInstance()
					.getEndTime();
			
			// Programs need every class date, so the class list is fetched by schedule guid and
			// events are written in onGetProgramClassListSuccess. Without network, nothing happens
			// and no message is shown.
			if("Program".equalsIgnoreCase(moduleFrom)){
				ProgramList programList = SearchReservationsModelItems.getInstance().getCurrentProgramList();
				String schID = programList.getScheduleGuid();
				MyAccountsPresenterImpl myAccnPresenter = new MyAccountsPresenterImpl(new MyAccountsInteractorImpl(new CommuncationHelper()), this);
				if(Util.checkNetworkStatus(this)){
					App.getInstance().showProgressDialog("Loading..", this, false);
					myAccnPresenter.getClassList(schID);
				}
			}else{
				// From API 23 the calendar write needs a runtime grant; when it is missing, the
				// request result resumes in onRequestPermissionsResult with code 126. Below API 23
				// the permission is granted at install time, so the event is written at once.
				if(Build.VERSION.SDK_INT >= 23){
					
				int hasCalendarPermission = checkSelfPermission(Manifest.permission.WRITE_CALENDAR);
			    if (hasCalendarPermission != PackageManager.PERMISSION_GRANTED) {
			        requestPermissions(new String[] {Manifest.permission.WRITE_CALENDAR},
			                REQUEST_CODE_ASK_PERMISSIONS);
			    }else
					addToCal(classStartTime, classEndTime);
				
					
				}else{
					addToCal(classStartTime, classEndTime);
				}
				
			}

			break;

		default:
			break;
		}

	}

	private void addToCal(String startTime, String endTime) {

		// One event on the SearchClassesModelItems date, titled with the program name, with a
		// single space as description.
		String eventId = CalenderUtils.insertEvent(
					this,
					SearchClassesModelItems.getInstance().getDateDetail(),
					 startTime, 
					 endTime,
					 programeName,
					 " ");
			
			// The toast appears only when a non-empty event id comes back; a null or empty id
			// gives no feedback.
			if(eventId!=null &&eventId.length()>0){
				Toast.makeText(this,"Event Successfully added",Toast.LENGTH_LONG).show();
			}
	}

	@TargetApi(23)
	@SuppressLint("NewApi")
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case REQUEST_CODE_ASK_PERMISSIONS:

			// An empty result array is treated as a denial.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Times are read again from the singleton because the click handler's local values
				// are gone by the time the result arrives.
				String classStartTime = SearchClassesModelItems.getInstance()
						.getStartTime();
				String classEndTime = SearchClassesModelItems.getInstance()
						.getEndTime();
				addToCal(classStartTime, classEndTime);
				// Permission Granted
			} else {
				// Permission Denied
				Toast.makeText(this, "No Calendar Permission",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case REQUEST_CODE_ASK_PERMISSIONS_PROGRAMS:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				// Writes the classes already held in programToCal, which was stored before the
				// permission was requested.
				addProgramToCal();
				// Permission Granted
			} else {
				// Permission Denied
				Toast.makeText(this, "No Calendar Permission",
						Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean isSelected = false;

		if (item.getItemId() == android.R.id.home) {
			finish();
			isSelected = true;
		} else if (item.getItemId() == R.id.menuID) {
			isSelected = true;
			String msg;
			// shareResource is rewritten in place: empty gives " at ", while "Pool" gives " in
			// Pool at ". With class "Yoga", the message is "Yoga in Pool at " followed by the site
			// name stored in preferences.
			if (shareResource.isEmpty())
				shareResource = " at ";
			else
				shareResource = " in " + shareResource + " at ";
			CSIPreferences csiPrefs = new CSIPreferences(this);
			msg = shareClass + shareResource + csiPrefs.getString("siteName");

			Util.onShareClick(this, msg);
		}

		return isSelected;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.class_detail, menu);
		// The share item is hidden for waitlist entries, payments and series sales.
		if (isWaitList)
			menu.findItem(R.id.menuID).setVisible(false);
		
		if(isMakePayment||isBuySeriesSale)
			menu.findItem(R.id.menuID).setVisible(false);
		return true;
	}

	/**
	 * Consuming the back key leaves OK as the way out, and OK resets the activity stacks.
	 */
	@Override
	public void onBackPressed() {
		
	}

	@Override
	public void onSuccess(ArrayList<GetInvoiceNumberBySite> invoiceList) {
		// The presenter callbacks here only close the progress dialog opened in onCreate or
		// onClick; showErrorMessage also shows the message.
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void onNetworkError() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void showErrorMessage(String message) {
		App.getInstance().dismissProgressDialog();
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Shared by onResponseFailed: closes the dialog, resets the tracked activity stacks and opens
	 * ReservationsActivity.
	 */
	private void moveToReservationScreen() {
		App.getInstance().dismissProgressDialog();
		App.getInstance().clearActivities();
		App.getInstance().clearScheduleActivities();
		App.getInstance().clearClassesActivities();
		App.getInstance().clearProgramActivities();
		if (App.getInstance().activity != null) {
			App.getInstance().activity.finish();
		}

		finish();
		startActivity(new Intent(OrderSummaryActivity.this,
				ReservationsActivity.class));
		
	}

	@Override
	public void onResponseFailed() {
		moveToReservationScreen();
	}

	@Override
	public void onGetSpasSuccess(
			List<MyaccountsReservationsInfo> classesLists) {

	}

	@Override
	public void onGetBookingsSuccess(
			List<MyaccountsReservationsInfo> classesLists) {

	}

	@Override
	public void onGetClassesSuccess(
			List<MyaccountsReservationsInfo> classesLists) {

	}

	@Override
	public void onOlsSettingsSuccess(MemberInfo memberInfo) {

	}

	@Override
	public void onGetCampsSuccess(List<Camps> classesLists) {

	}

	@Override
	public void onGetProgramSuccess(List<ProgramList> programs) {

	}

	@Override
	public void onGetProgramClassListSuccess(List<ProgramClassList> programs) {
		// The list is stored before addEventToCal so the permission callback can reach it. The
		// dialog is dismissed even while a permission request is still pending.
		programToCal = programs;
		addEventToCal();
		App.getInstance().dismissProgressDialog();
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.M)
	private void addEventToCal() {
		if (Build.VERSION.SDK_INT >= 23) {
			int hasCalendarPermission = checkSelfPermission(Manifest.permission.WRITE_CALENDAR);
			if (hasCalendarPermission != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[] { Manifest.permission.WRITE_CALENDAR },
						REQUEST_CODE_ASK_PERMISSIONS_PROGRAMS);
			} else
				addProgramToCal();
		} else {
			addProgramToCal();
		}

	}

	private void addProgramToCal() {
		
		String eventId = null;
		// Each class becomes one event, with date and times converted from its start and end
		// values and the program name as the title; three classes give three events.
		int lengthOfProgram = programToCal.size();
		for (int i = 0; i < lengthOfProgram; i++) {
			String programDate = Helper.convertDateT(programToCal.get(i)
					.getStartTime());
			String programStartTime = Helper.convertTimeT(programToCal.get(i)
					.getStartTime());
			String programEndTime = Helper.convertTimeT(programToCal.get(i)
					.getEndTime());
			eventId = CalenderUtils.insertEvent(this, programDate,
					programStartTime, programEndTime, programeName, " ");
		}
		// Only the last insert's id decides the toast; an empty list inserts nothing and shows no
		// toast.
		if(eventId!=null &&eventId.length()>0){
			Toast.makeText(this,"Event Successfully added",Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onSendGrpExcMailSuccess(String result) {
		// Closes the progress dialog opened before the class confirmation mail was sent.
		App.getInstance().dismissProgressDialog(); 
	}

}
