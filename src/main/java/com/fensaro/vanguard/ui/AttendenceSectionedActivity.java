/*
 * Lets a member pick a from-date and a to-date on one date picker, then requests attendance
 * records for that range through CheckAttendancePresenterImpl and lists them with
 * AttendanceAdapter. Tapping a date row rebinds the picker's change listener with that row's
 * bounds. The apply button copies the picker's value into MM/dd/yyyy display strings and
 * yyyy-MM-dd request strings. Applying a from-date clears the to-date and recomputes the to-date
 * ceiling, so the to-date has to be chosen after it. The view callbacks below each dismiss the
 * progress dialog that submit opens.
 */
package com.fensaro.vanguard.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.dataobjects.transfer.AttendanceInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.presenter.CheckAttendancePresenterImpl;
import com.fensaro.vanguard.services.CheckAttendanceInteractorImpl;
import com.fensaro.vanguard.ui.adapter.AttendanceAdapter;
import com.fensaro.vanguard.ui.viewlisteners.CheckAttendenceView;
import com.fensaro.vanguard.utils.CalenderUtils;
import com.fensaro.vanguard.utils.TotangoUtil;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AttendenceSectionedActivity extends Activity implements CheckAttendenceView, View.OnClickListener{
	
	private DatePicker datePicker;
	private DatePicker toDatePicker;
	/**
	 * Read once when the activity is built; onCreate then shifts it back 60 months, so from that
	 * point on it no longer holds today.
	 */
	private final Calendar calendar = Calendar.getInstance();
	private int minMonth=calendar.get(Calendar.MONTH);
	/**
	 * Taken before onCreate moves calendar, so the lower bound keeps today's day of month while
	 * minYear and minMonth come from five years back.
	 */
	private final int minDay=calendar.get(Calendar.DAY_OF_MONTH);
	private int minYear =calendar.get(Calendar.YEAR);
	private int maxYear=calendar.get(Calendar.YEAR);
	private int maxMonth=calendar.get(Calendar.MONTH);
	/**
	 * Ceiling for the to-date picker; it starts at today and setValues recomputes it whenever a
	 * from-date is applied.
	 */
	private int toMaxYear=calendar.get(Calendar.YEAR);
	private int toMaxMonth=calendar.get(Calendar.MONTH);
	private int toMaxDate=calendar.get(Calendar.DAY_OF_MONTH);
	int maxDate=calendar.get(Calendar.DAY_OF_MONTH); 
	private TextView txtFromDate,txtToDate;
	private AttendanceAdapter attendenceAdapter;
	private CheckAttendancePresenterImpl checkAttendence;
	private static final int TO_DATE = 0;
	private static final int FROM_DATE = 1;
	/**
	 * Starts at 0, which equals TO_DATE, so setValues treats the picker as the to-date until a
	 * from-date row is tapped.
	 */
	private int currentSelectedOption;
	/**
	 * fromDate and toDate hold MM/dd/yyyy text for display and for the submit checks; the two
	 * InYearFormat strings hold the same dates as yyyy-MM-dd for the request.
	 */
	private String fromDate,toDate,dateInYearFormat,toDateInYearFormat;
	private RelativeLayout llFromDate,llTodate;
	/**
	 * Midnight six months before today, set by calDateRange; a from-date earlier than this caps
	 * the to-date at six months after that from-date.
	 */
	private Date dateRange;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sectioned_attendence_list);	
		// earliest selectable date is five years back
		 calendar.add(Calendar.MONTH, -60);
		 minYear =calendar.get(Calendar.YEAR);
		 minMonth=calendar.get(Calendar.MONTH);
		 // Has to run before any from-date is applied, because setValues compares against
		 // dateRange.
		 calDateRange();

		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.LinearLayout01);
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(
				rlmainscreen);
		downloadImages.execute();
		getActionBar().setTitle(
				Html.fromHtml("<font color='"
						+ DynamicWhiteLabelColor.getPrimaryTextColor()
						+ "'>CHECK IN HISTORY</font>"));
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor
						.getPrimaryBG())));
		getActionBar().setDisplayHomeAsUpEnabled(true);
		checkAttendence = new CheckAttendancePresenterImpl(
				new CheckAttendanceInteractorImpl(new CommuncationHelper()),
				this);
		// Starts empty; onGetAttendence refills it for each result.
		attendenceAdapter = new AttendanceAdapter(this,
				R.layout.row_item_search_class, new ArrayList<AttendanceInfo>());
		initUi();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Saved state is not restored; the app is restarted and this screen closed instead.
		Util.restartApp(this);
		finish();
	}
	
	/**
	 * Builds the date six months back as a yyyy-MM-dd string and parses it again, which drops the
	 * time of day so setValues compares whole days. Calendar months are 0-based, hence the + 1. If
	 * parsing fails, dateRange is left unset.
	 */
	private void calDateRange(){
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, -6);
		int calMonth=calendar.get(Calendar.MONTH);
		int calDay=calendar.get(Calendar.DAY_OF_MONTH);
		int calYear=calendar.get(Calendar.YEAR);
		String dateRangeStr = calYear+"-"+CalenderUtils.checkDigit(calMonth + 1)+"-"+CalenderUtils.checkDigit(calDay);
		System.out.println("Date range is "+dateRangeStr);
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		try {
			dateRange = (Date)formatter.parse(dateRangeStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds the picker to today and installs the from-date listener; this replaces any to-date
	 * listener, since both picker fields point at the same widget.
	 */
	public void initDate(){
		final Calendar c=Calendar.getInstance();
		datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		datePicker.init(c.get(Calendar.YEAR),c.get(Calendar.MONTH) , c.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
				@Override
				public void onDateChanged(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					// Compares year, then month, then day, so any date past
					// maxYear/maxMonth/maxDate snaps back to that ceiling; with the ceiling at
					// today, scrolling one day forward resets the picker to today.
					if((year>maxYear)||((monthOfYear>maxMonth)&&year==maxYear)||((dayOfMonth>maxDate)&&year==maxYear&&monthOfYear==maxMonth)){
						view.updateDate(maxYear, maxMonth, maxDate);
					}else if((year<minYear)||(monthOfYear<minMonth&&year==minYear)||(dayOfMonth<minDay&&year==minYear&&monthOfYear==minMonth)){
						view.updateDate(minYear, minMonth, minDay);
					}
				}
			});		
	}
	
	public void initToDate(){	
		  
		toDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		// Starts at the earliest allowed date; the listener clamps between that floor and the
		// ceiling setValues computed.
		toDatePicker.init(minYear,minMonth ,minDay, new DatePicker.OnDateChangedListener() {
				@Override
				public void onDateChanged(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					if((year>toMaxYear)||((monthOfYear>toMaxMonth)&&year==toMaxYear)||((dayOfMonth>toMaxDate)&&year==toMaxYear&&monthOfYear==toMaxMonth)){
						view.updateDate(toMaxYear, toMaxMonth, toMaxDate);
					}else if((year<minYear)||(monthOfYear<minMonth&&year==minYear)||(dayOfMonth<minDay&&year==minYear&&monthOfYear==minMonth)){
						view.updateDate(minYear, minMonth, minDay);
					}
				}
			});		
	}

	@Override
	protected void onDestroy() {
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.LinearLayout01);
		// Removes the layout's background before the activity is torn down.
		rlmainscreen.setBackgroundResource(0);
		super.onDestroy();

	}

	@SuppressLint("CutPasteId")
	private void initUi() {
		ListView reservedList=(ListView) findViewById(R.id.lv_search_details);
		reservedList.setAdapter(attendenceAdapter);
		txtFromDate = (TextView) findViewById(R.id.tv_from_date);
		txtToDate = (TextView) findViewById(R.id.tv_to_date);
		datePicker = (DatePicker) findViewById(R.id.date);
		// Same id as datePicker, so both fields reference one widget; which bounds apply depends
		// on whichever init method ran last.
		toDatePicker = (DatePicker) findViewById(R.id.date);
		Button applyDate=(Button) findViewById(R.id.btn_apply_date);
		Button cancelDate=(Button) findViewById(R.id.btn_cancel_date);
		Button close=(Button) findViewById(R.id.btn_close);
		cancelDate.setOnClickListener(this);
		close.setOnClickListener(this);
		applyDate.setOnClickListener(this);
		Button submit =(Button) findViewById(R.id.btn_submit);
		submit.setOnClickListener(this);
		llFromDate=(RelativeLayout) findViewById(R.id.ll_from_date);
		llFromDate.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
		llTodate=(RelativeLayout) findViewById(R.id.ll_to_date);
		llTodate.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
		llFromDate.setOnClickListener(this);
		llTodate.setOnClickListener(this);
		LinearLayout ll=(LinearLayout) findViewById(R.id.ll_bg);
		// Setting even a null listener makes these layouts clickable, so taps on them are consumed
		// here rather than reaching views behind them.
		ll.setOnClickListener(null);
		LinearLayout llAtt=(LinearLayout) findViewById(R.id.ll_bg_att);
		llAtt.setOnClickListener(null);
		applyDate.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryTextColor()));
		applyDate.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryBG()));
		cancelDate.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryTextColor()));
		cancelDate.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryBG()));
		 close.setTextColor(Color.parseColor(DynamicWhiteLabelColor .getSecondaryTextColor()));
		 close.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		 submit.setTextColor(Color.parseColor(DynamicWhiteLabelColor .getSecondaryTextColor()));
		 submit.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		 View viewdatedivider=findViewById(R.id.date_picker_divider);
		 TextView tvSalutationHeader = (TextView)findViewById(R.id.tv_header);
		 View tvSalutationDivider = findViewById(R.id.divider_view_lv);
			tvSalutationHeader.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
			tvSalutationDivider.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
			viewdatedivider.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home/up button is handled; any other item returns false.
		boolean success = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			success= true;
			break;

		}
		return success;
	}

	@Override
	public void onNetworkError() {
		App.getInstance().dismissProgressDialog();	
	}

	@Override
	public void showErrorMessage(String message) {
		App.getInstance().dismissProgressDialog();	
		// A null message only dismisses the dialog.
		if(message!=null){
		Toast.makeText(this, message ,Toast.LENGTH_LONG).show();	
		}
	}

	@Override
	public void onResponseFailed() {
		App.getInstance().dismissProgressDialog();	
	}

	@Override
	public void onGetAttendence(List<AttendanceInfo> attendenceList) {
		// Cleared first so a new range never shows rows from the previous one; a null or empty
		// list leaves it empty and shows a toast.
		attendenceAdapter.clear();
		if(attendenceList!=null&&!attendenceList.isEmpty()){
		findViewById(R.id.lv).setVisibility(View.VISIBLE);
		findViewById(R.id.LinearLayout01).setOnClickListener(null);
		((TextView) findViewById(R.id.tv_header)).setText(R.string.tv_history);
		attendenceAdapter.addAll(attendenceList);
		}else{
		Toast.makeText(this, "No Records Found", Toast.LENGTH_SHORT).show();	
		}
		App.getInstance().dismissProgressDialog();	
	}
	
	/**
	 * Hides both the date panel and the results list; the from-date row calls this too, so opening
	 * it hides earlier results.
	 */
	public void hideViews(){
		findViewById(R.id.include_date).setVisibility(View.GONE);
		findViewById(R.id.lv).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_submit:
			// Each failed check breaks out of the switch, so no request is sent.
			if(fromDate==null){
				Toast.makeText(this,"Please Enter From Date",Toast.LENGTH_SHORT).show();
				break;
			}
			if(toDate==null){
				Toast.makeText(this,"Please Enter To Date",Toast.LENGTH_SHORT).show();
				break;
			}
			// Parses the MM/dd/yyyy strings to compare them as dates; a from-date after the
			// to-date stops here. If parsing throws, the stack trace is printed and the request
			// still goes ahead.
			SimpleDateFormat format=new SimpleDateFormat("MM/dd/yyyy",Locale.ENGLISH);
			Date date1;
			try {
				date1 = format.parse(fromDate);
			Date date2=format.parse(toDate);
				if(date1.compareTo(date2)>0){
					Toast.makeText(this, "From Date is greater than To Date",Toast.LENGTH_SHORT).show();	
					break;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Without a network nothing is shown and no dialog opens. The request takes the
			// yyyy-MM-dd strings that setValues wrote.
			if (Util.checkNetworkStatus(this)) {
				App.getInstance().showProgressDialog("Loading..", this, false);
				TotangoUtil.getToTangoTouchEvent(this, "MobileMember__MM_Account_CheckIn_History");
				checkAttendence.getReports(dateInYearFormat,toDateInYearFormat);
			}
			break;
		case R.id.ll_from_date:
			initDate();
			// Tells setValues which strings the apply button should fill.
			currentSelectedOption=FROM_DATE;
			hideViews();
			view.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
			llTodate.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
			findViewById(R.id.include_date).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_header_date)).setText(R.string.tv_date);
			((TextView) findViewById(R.id.tv_header_date)).setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
			// Reopens the picker on the previously applied from-date by splitting the stored
			// MM/dd/yyyy text and making the month 0-based, so a stored 03 becomes month 2.
			if(fromDate!=null){
				Log.d("CSI", "Date is "+fromDate);
				String[] dateSplit=fromDate.split("/");
				int month=Integer.parseInt(dateSplit[0])-1;
				int day=Integer.parseInt(dateSplit[1]);
				int year=Integer.parseInt(dateSplit[2]);
				Calendar calendar = Calendar.getInstance();
				// The ceiling is reset to the current year and month and the listener rebound
				// before updateDate, whose change is then checked against those bounds.
				maxYear=calendar.get(Calendar.YEAR);
				maxMonth=calendar.get(Calendar.MONTH);
				initDate();
				datePicker.updateDate(year, month, day);
			}
			break;
		case R.id.ll_to_date:
			// This initializes the shared picker with the to-date bounds that setValues computes.
			initToDate();
			currentSelectedOption=TO_DATE;
			view.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
			llFromDate.setBackgroundColor(getResources().getColor(R.color.color_white_transparent));
			findViewById(R.id.include_date).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_header_date)).setText(R.string.tv_date);
			((TextView) findViewById(R.id.tv_header_date)).setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
			// Reopens the picker on the applied to-date, parsed the same way; the listener set
			// just above clamps it.
			if(toDate!=null){
				Log.d("CSI", "To Date is "+toDate);
				String[] dateSplit=toDate.split("/");
				int month=Integer.parseInt(dateSplit[0])-1;
				int day=Integer.parseInt(dateSplit[1]);
				int year=Integer.parseInt(dateSplit[2]);
				toDatePicker.updateDate(year, month, day);
			}
			break;
		case R.id.btn_cancel_date:
			hideViews();
			break;
		// Stores the picker's date for the open row, then closes the panel.
		case R.id.btn_apply_date:
			setValues();
			hideViews();
			break;
		case R.id.btn_close:
			hideViews();
			break;
		}
	}
	
	/**
	 * Reads the one picker and writes both formats for whichever row is open. The picker's month
	 * is 0-based, hence the + 1 before formatting.
	 */
	public void setValues(){
		switch (currentSelectedOption) {
		case TO_DATE:
			int toMonth=toDatePicker.getMonth()+1;
			toDate=CalenderUtils.checkDigit(toMonth)+ "/"+CalenderUtils.checkDigit(toDatePicker.getDayOfMonth())+"/"+toDatePicker.getYear();
			toDateInYearFormat=toDatePicker.getYear()+"-"+CalenderUtils.checkDigit(toMonth)+"-"+CalenderUtils.checkDigit(toDatePicker.getDayOfMonth());
			txtToDate.setText(toDate);
			break;
		case FROM_DATE:
			int month=datePicker.getMonth()+1;
			fromDate=CalenderUtils.checkDigit(month)+ "/"+CalenderUtils.checkDigit(datePicker.getDayOfMonth())+"/"+datePicker.getYear();
			dateInYearFormat=datePicker.getYear()+"-"+CalenderUtils.checkDigit(month)+"-"+CalenderUtils.checkDigit(datePicker.getDayOfMonth());
			txtFromDate.setText(fromDate);
			// A new from-date drops the to-date text here and toDate further down, so submit asks
			// for a to-date again.
			txtToDate.setText(null);
			DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
			try {
				Date date = (Date)formatter.parse(dateInYearFormat);
				// limit the to-date to six months after an older from-date
				if(date.before(dateRange))
				{	
					Calendar cal= Calendar.getInstance();
					cal.setTime(date);
				    // A from-date eight months ago thus gives a ceiling two months ago.
				    cal.add(Calendar.MONTH, 6);
					toMaxYear=cal.get(Calendar.YEAR);
					toMaxMonth=cal.get(Calendar.MONTH);
					// Day comes from the picker, not from cal, so the ceiling keeps the
					// from-date's day of month.
					toMaxDate=datePicker.getDayOfMonth();
				}
				else{	
					// A from-date within the last six months caps the to-date at today.
					Calendar cal = Calendar.getInstance();
					toMaxYear=cal.get(Calendar.YEAR);
					toMaxMonth=cal.get(Calendar.MONTH);
					toMaxDate=cal.get(Calendar.DAY_OF_MONTH);
				}
				// Rebinds the picker with the new ceiling, so it switches to to-date clamping at
				// once.
				initToDate();
				toDate=null;
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}
	
}
