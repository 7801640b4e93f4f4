/*
 * Shows a member's balance split into current, 30, 60 and 90 day amounts plus their sum, and lets
 * the user pick a From and a To date before opening TransactionListActivity for that range.
 * onCreate applies the white-label colors through initUi and builds the balance presenter with
 * this activity as its view. When the network is up, it also shows a progress dialog that the view
 * callbacks below dismiss. Tapping a date row opens the date panel, and Apply calls setValues,
 * which stores the picked day as MM/dd/yyyy for display and checks and as yyyy-MM-dd for the next
 * screen. Applying a From date caps the To picker and clears any To date, so From must be chosen
 * before To.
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
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.dataobjects.transfer.GetMemberBalanceInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.presenter.GetMemberBalanceInfoPresenterImpl;
import com.fensaro.vanguard.services.GetMemberBalanceInfoInteractorImpl;
import com.fensaro.vanguard.ui.viewlisteners.GetMemberBalanceInfoView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.utils.CalenderUtils;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TransactionHistoryActivity extends Activity implements
		View.OnClickListener, CustomDialog.OnDialogActionListener, GetMemberBalanceInfoView {

	private TextView mTvTotal;
	private TextView mTv90Days;
	private TextView mTv60Days;
	private TextView mTv30Days;
	private TextView mTvCurrent;
	private DatePicker datePicker;
	private DatePicker toDatePicker;
	private CustomDialog viewTransHistoryDialog;
	private LinearLayout llSwitch;
	/**
	 * Set by the related-accounts switch and sent to TransactionListActivity as the IsSubmember
	 * extra.
	 */
	private boolean isSubMembers = false;
	private RelativeLayout llFromDate;
	private RelativeLayout llTodate;
	private TextView txtFromDate;
	private TextView txtToDate;
	/**
	 * Held as MM/dd/yyyy; null until Apply is pressed for that row, and setValues sets toDate back
	 * to null each time a new From date is applied.
	 */
	private String fromDate;
	private String toDate;
	/**
	 * The yyyy-MM-dd forms sent as the FromDate and ToDate extras; setValues writes each one
	 * together with its MM/dd/yyyy partner.
	 */
	private String dateInYearFormat;
	private String toDateInYearFormat;
	/**
	 * Records which row opened the date panel, either FROM_DATE or TO_DATE, so that setValues
	 * knows which value Apply should fill.
	 */
	private int currentSelectedOption;
	private final static int FROM_DATE = 1;
	private final static int TO_DATE = 2;
	/**
	 * Midnight six months before today, set by calDateRange; From dates earlier than this limit
	 * the To date to six months after From.
	 */
	private Date dateRange;

	/**
	 * The field initializers below read this calendar before onCreate moves it back 60 months, so
	 * minDay and every max and toMax bound start at today, while onCreate replaces minYear and
	 * minMonth.
	 */
	private final Calendar calendar = Calendar.getInstance();
	private int minMonth = calendar.get(Calendar.MONTH);
	private final int minDay = calendar.get(Calendar.DAY_OF_MONTH);
	int maxDate = calendar.get(Calendar.DAY_OF_MONTH);
	private int minYear = calendar.get(Calendar.YEAR);
	private int maxYear = calendar.get(Calendar.YEAR);
	private int maxMonth = calendar.get(Calendar.MONTH);
	private int toMaxYear = calendar.get(Calendar.YEAR);
	private int toMaxMonth = calendar.get(Calendar.MONTH);
	private int toMaxDate = calendar.get(Calendar.DAY_OF_MONTH);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_transaction_history);
		// Example: on month index 4 of year Y, going back 60 months gives month 4 of Y-5; minDay
		// still keeps today's day of month.
		calendar.add(Calendar.MONTH, -60);
		minYear = calendar.get(Calendar.YEAR);
		minMonth = calendar.get(Calendar.MONTH);
		calDateRange();
		getActionBar().setTitle(
				Html.fromHtml("<font color='"
						+ DynamicWhiteLabelColor.getPrimaryTextColor()
						+ "'>TRANSACTION HISTORY</font>"));
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor
						.getPrimaryBG())));

		getActionBar().setDisplayHomeAsUpEnabled(true);

		viewTransHistoryDialog = new CustomDialog(this);

		initUi();

		GetMemberBalanceInfoPresenterImpl getMemberBalance = new GetMemberBalanceInfoPresenterImpl(
				new GetMemberBalanceInfoInteractorImpl(
						new CommuncationHelper()), this);
		if (Util.checkNetworkStatus(this)) {
			App.getInstance().showProgressDialog("Loading..", this, false);
			getMemberBalance.getMemberBalanceInfo();
		}

	}

	/**
	 * Builds "yyyy-MM-dd" text for the day six months before now and parses it back, which yields
	 * that day at midnight rather than the current time of day.
	 */
	private void calDateRange() {

		Calendar calendar = Calendar.getInstance();
		calendar.add(calendar.MONTH, -6);

		int calMonth = calendar.get(Calendar.MONTH);
		int calDay = calendar.get(Calendar.DAY_OF_MONTH);
		int calYear = calendar.get(Calendar.YEAR);

		// Calendar months are zero-based, the "MM" pattern is one-based
		String dateRangeStr = calYear + "-"
				+ CalenderUtils.checkDigit(calMonth + 1) + "-"
				+ CalenderUtils.checkDigit(calDay);

		// If parsing fails, the stack trace is printed and dateRange keeps its previous value.
		DateFormat formatter;
		formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

		try {
			dateRange = formatter.parse(dateRangeStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onDeviceBackPressed() {

	}

	/**
	 * Rather than rebuild this screen from saved state, the whole app is restarted and this
	 * activity closed.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(this);
		finish();
	}

	/**
	 * Resets the picker to today and installs a listener that clamps any change to the range from
	 * minYear/minMonth/minDay up to maxYear/maxMonth/maxDate.
	 */
	public void initDate() {
		Calendar c = Calendar.getInstance();

		datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DATE), new DatePicker.OnDateChangedListener() {

					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {

						// The upper bound is checked first, then the lower. Example: with max set
						// to month 5 day 10 of year Y, choosing month 5 day 12 of Y snaps back to
						// day 10, and choosing any month of Y+1 also snaps to month 5 day 10 of Y.
						if ((year > maxYear)
								|| ((monthOfYear > maxMonth) && (year == maxYear))
								|| ((dayOfMonth > maxDate)
										&& (year == maxYear) && (monthOfYear == maxMonth))) {

							view.updateDate(maxYear, maxMonth, maxDate);
						} else {
							if ((year < minYear)
									|| ((monthOfYear < minMonth) && (year == minYear))
									|| ((dayOfMonth < minDay)
											&& (year == minYear) && (monthOfYear == minMonth)))
								view.updateDate(minYear, minMonth, minDay);

						}

					}
				});

	}

	/**
	 * Starts the picker at the earliest allowed day and clamps changes between that minimum and
	 * the toMax bounds, which setValues sets from the applied From date.
	 */
	public void initToDate() {

		toDatePicker
				.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		toDatePicker.init(minYear, minMonth, minDay, new DatePicker.OnDateChangedListener() {

			@Override
			public void onDateChanged(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {

				// The toMax fields hold today's values until a From date is applied, after which
				// they may be From plus six months.
				if ((year > toMaxYear)
						|| ((monthOfYear > toMaxMonth) && (year == toMaxYear))
						|| ((dayOfMonth > toMaxDate)
								&& (year == toMaxYear) && (monthOfYear == toMaxMonth))) {

					view.updateDate(toMaxYear, toMaxMonth, toMaxDate);
				} else {
					if ((year < minYear)
							|| ((monthOfYear < minMonth) && (year == minYear))
							|| ((dayOfMonth < minDay) && (year == minYear)
							&& (monthOfYear == minMonth))) {
						view.updateDate(minYear, minMonth, minDay);
					}

				}
			}
		});

	}

	/**
	 * The lint suppression covers the repeated findViewById of R.id.date below.
	 */
	@SuppressLint("CutPasteId")
	private void initUi() {
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.parent_relative_mp);

		/* Start Download & Set Background Image Async Task */
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(
				rlmainscreen);
		// The task is given the root layout and sets that layout's background image.
		downloadImages.execute();
		/* End background Image */

		// Top label
		TextView tvBalanceSummary = (TextView) findViewById(R.id.tv_mp_balancesummary);

		// Lables that need to change their colors
		TextView tvCurrent = (TextView) findViewById(R.id.tv_mk_current);
		TextView tv30Days = (TextView) findViewById(R.id.tv_mp_30day);
		TextView tv60Days = (TextView) findViewById(R.id.tv_mp_60days);
		TextView tv90Days = (TextView) findViewById(R.id.tv_mp_90days);
		TextView tvTotal = (TextView) findViewById(R.id.tv_mp_total);

		tvBalanceSummary.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvCurrent.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tv30Days.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tv60Days.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tv90Days.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvTotal.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));

		findViewById(R.id.rl_mp_detail).setBackgroundColor(
				Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));

		/* Text on right Side of Labels */
		datePicker = (DatePicker) findViewById(R.id.date);
		// Both picker fields receive the view found under R.id.date, so initDate and initToDate
		// each re-initialize that same picker, and the listener installed last is the one in
		// effect.
		toDatePicker = (DatePicker) findViewById(R.id.date);

		mTvCurrent = (TextView) findViewById(R.id.tv_mk_current_info);
		mTv30Days = (TextView) findViewById(R.id.tv_mp_30day_info);
		mTv60Days = (TextView) findViewById(R.id.tv_mp_60days_info);
		mTv90Days = (TextView) findViewById(R.id.tv_mp_90days_info);
		mTvTotal = (TextView) findViewById(R.id.tv_mp_total_info);

		mTvCurrent.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		mTv30Days.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		mTv60Days.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		mTv90Days.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		mTvTotal.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));

		// Spacer labels between captions and amounts
		TextView tvSpaceCurrent = (TextView) findViewById(R.id.tv_space_current);
		TextView tvSpace30 = (TextView) findViewById(R.id.tv_space_30day);
		TextView tvSpace60 = (TextView) findViewById(R.id.tv_space_60days);
		TextView tvSpace90 = (TextView) findViewById(R.id.tv_space_90days);
		TextView tvSpaceTotal = (TextView) findViewById(R.id.tv_space_total);

		tvSpaceCurrent.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvSpace30.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvSpace60.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvSpace90.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvSpaceTotal.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));

		Button buttonSubmit = (Button) findViewById(R.id.btn_done);
		buttonSubmit.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryBG()));
		buttonSubmit
				.setTextColor(Color.parseColor(DynamicWhiteLabelColor
						.getSecondaryTextColor()));
		buttonSubmit.setOnClickListener(this);

		txtFromDate = (TextView) findViewById(R.id.tv_from_date);
		txtToDate = (TextView) findViewById(R.id.tv_to_date);
		llFromDate = (RelativeLayout) findViewById(R.id.ll_from_date);
		llFromDate.setBackgroundColor(getResources().getColor(
				R.color.color_white_transparent));
		llTodate = (RelativeLayout) findViewById(R.id.ll_to_date);
		llTodate.setBackgroundColor(getResources().getColor(
				R.color.color_white_transparent));

		llFromDate.setOnClickListener(this);
		llTodate.setOnClickListener(this);

		Button applyDate = (Button) findViewById(R.id.btn_apply_date);
		Button cancelDate = (Button) findViewById(R.id.btn_cancel_date);
		applyDate.setOnClickListener(this);
		cancelDate.setOnClickListener(this);

		applyDate.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryTextColor()));
		applyDate.setBackgroundColor(Color
				.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));

		cancelDate.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryTextColor()));
		cancelDate.setBackgroundColor(Color
				.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));

		View viewdatedivider = (View) findViewById(R.id.date_picker_divider);

		viewdatedivider.setBackgroundColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentBG()));

		llSwitch = (LinearLayout) findViewById(R.id.ll_switch);
		llSwitch.setBackgroundColor(getResources().getColor(
				R.color.color_white_transparent));
		Switch mySwitch = (Switch) findViewById(R.id.relatedaccnswitch);
		mySwitch.setChecked(false);
		// Any change first paints the switch row in the accent color and resets both date rows to
		// transparent. Turning the switch off then returns the switch row to transparent as well.
		mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				llSwitch.setBackgroundColor(Color
						.parseColor(DynamicWhiteLabelColor.getAccentBG()));
				llFromDate.setBackgroundColor(getResources().getColor(
						R.color.color_white_transparent));
				llTodate.setBackgroundColor(getResources().getColor(
						R.color.color_white_transparent));
				if (isChecked) {
					isSubMembers = true;
				} else {
					// do what you need if switch become OFF
					llSwitch.setBackgroundColor(getResources().getColor(
							R.color.color_white_transparent));
					isSubMembers = false;
				}

			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_done:

			// Checks run in order: From present, To present, then From not after To. Only the
			// first failing check shows a toast.
			if (fromDate == null) {

				Toast.makeText(this, "Please Enter From Date",
						Toast.LENGTH_SHORT).show();

			} else if (toDate == null) {

				Toast.makeText(this, "Please Enter To Date",
						Toast.LENGTH_SHORT).show();

			} else {

				SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy",Locale.ENGLISH);
				Date date1;
				try {
					date1 = format.parse(fromDate);
					Date date2 = format.parse(toDate);

					// This break leaves the whole switch, so nothing is launched.
					if (date1.compareTo(date2) > 0) {
						Toast.makeText(this, "From Date is greater than To Date",
								Toast.LENGTH_SHORT).show();
						break;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// Without a network connection, nothing happens and no message is shown.
				if (Util.checkNetworkStatus(this)) {
					// The yyyy-MM-dd strings are written by setValues in the same step as fromDate
					// and toDate, so both are set once the null checks above pass.
					if (dateInYearFormat.length() > 0
							&& toDateInYearFormat.length() > 0) {
						Intent viewtranshistroy = new Intent(this,
								TransactionListActivity.class);
						viewtranshistroy.putExtra(
								"FromDate",
								dateInYearFormat);
						viewtranshistroy.putExtra(
								"ToDate",
								toDateInYearFormat);
						viewtranshistroy.putExtra(
								"IsSubmember",
								isSubMembers);
						startActivity(viewtranshistroy);
					} else {
						viewTransHistoryDialog.showDialogCustom(
								0,
								R.string.lbl_dialog_title,
								getString(R.string.tv_alert_trans_date),
								android.R.string.ok, -1,
								0, -1);
					}
				}

			}
			break;
		// Opens the date panel for the From row and hides Done until the panel is closed.
		case R.id.ll_from_date:
			initDate();
			currentSelectedOption = FROM_DATE;
			findViewById(R.id.include_date).setVisibility(View.VISIBLE);
			llSwitch.setBackgroundColor(getResources().getColor(
					R.color.color_white_transparent));
			showViews();

			if (fromDate != null) {
				Log.d("CSI", "Date is " + fromDate);
				// Example: "03/15/Y" splits into month index 2, day 15 and year Y, since
				// DatePicker months are zero-based.
				String dateSplit[] = fromDate.split("/");
				int month = Integer.parseInt(dateSplit[0]) - 1;
				int day = Integer.parseInt(dateSplit[1]);
				int year = Integer.parseInt(dateSplit[2]);
				
				Calendar calendar = Calendar.getInstance();
				// Moves the upper bound back to the current year and month before re-running
				// initDate. maxDate keeps its field value.
				maxYear = calendar.get(Calendar.YEAR);
				maxMonth = calendar.get(Calendar.MONTH);
				initDate();
				datePicker.updateDate(year, month, day);
				
			}
			break;
		case R.id.ll_to_date:
			// The To row calls initToDate, so the picker is reset before the previous To value is
			// shown.
			initToDate();
			currentSelectedOption = TO_DATE;
			findViewById(R.id.include_date).setVisibility(View.VISIBLE);
			llSwitch.setBackgroundColor(getResources().getColor(
					R.color.color_white_transparent));
			showViews();
			
			if (toDate != null) {
				Log.d("CSI", "To Date is " + toDate);
				String dateSplit[] = toDate.split("/");
				int month = Integer.parseInt(dateSplit[0])-1;
				int day = Integer.parseInt(dateSplit[1]);
				int year = Integer.parseInt(dateSplit[2]);
				// This call goes through the listener installed by initToDate, so a stored To date
				// outside the current bounds is snapped to the nearest bound.
				toDatePicker.updateDate(year, month, day);
			}
			break;
		// Cancel closes the panel and leaves the stored dates unchanged.
		case R.id.btn_cancel_date:
			hideViews();
			break;
		// setValues must run before hideViews, because it reads the picker while the panel is
		// still showing.
		case R.id.btn_apply_date:
			setValues();
			hideViews();
			break;
		default:
			break;
		}
	}

	/**
	 * hideViews and showViews toggle Done opposite to the date panel, so Done cannot be pressed
	 * while a date is being picked.
	 */
	public void hideViews() {
		findViewById(R.id.include_date).setVisibility(View.GONE);
		findViewById(R.id.btn_done).setVisibility(View.VISIBLE);
	}

	public void showViews() {
		findViewById(R.id.btn_done).setVisibility(View.GONE);
	}

	/**
	 * Parses the four amount strings as doubles, so a null or non-numeric value makes parseDouble
	 * throw before any text is set. The total is the sum of the four buckets.
	 */
	@Override
	public void getMemberBalanceInfo(GetMemberBalanceInfo balanceInfo) {
		App.getInstance().dismissProgressDialog();

		DecimalFormat numberFormat = new DecimalFormat("#0.00");
		double current = Double.parseDouble(balanceInfo.getCurrent());
		double thirty = Double.parseDouble(balanceInfo.getThirty());
		double sixty = Double.parseDouble(balanceInfo.getSixty());
		double ninty = Double.parseDouble(balanceInfo.getNinety());
		double total = current + thirty + sixty + ninty;

		String currentAmount;
		String totalAmount;

		if (current < 0) {
			// Negative amounts are shown in parentheses without the sign. Example: -12.5 formats
			// as "-12.50", and removing "-" gives "($12.50)".
			currentAmount = "($" + numberFormat.format(current).replace("-", "") + ")";
		} else {
			currentAmount = "$" + numberFormat.format(current);
		}

		if (total < 0) {
			totalAmount = "($" + numberFormat.format(total).replace("-", "") + ")";
		} else {
			totalAmount = "$" + numberFormat.format(total);
		}
		mTvCurrent.setText(currentAmount);
		// The aging buckets skip the parentheses step, so a negative thirty of -5 shows as
		// "$-5.00".
		mTv30Days.setText("$" + numberFormat.format(thirty));
		mTv60Days.setText("$" + numberFormat.format(sixty));
		mTv90Days.setText("$" + numberFormat.format(ninty));
		mTvTotal.setText(totalAmount);

	}

	/**
	 * Only closes the progress dialog; the amount labels keep their layout text and no message is
	 * shown.
	 */
	@Override
	public void onNetworkError() {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void showBIErrorMessage(String message) {
		App.getInstance().dismissProgressDialog();
		// A null message closes the progress dialog without opening an alert.
		if (message != null) {
			viewTransHistoryDialog.showDialogCustom(0,
					R.string.lbl_dialog_title, message, android.R.string.ok,
					-1, 0, -1);
		}
	}

	@Override
	public void actionOnCancel(int type) {

	}

	@Override
	public void actionOnOK(int type) {

	}

	@Override
	public void onBackPressed() {
		// The dialog is closed before the default back handling finishes the activity.
		if (viewTransHistoryDialog != null && viewTransHistoryDialog.isShowing()) {
			viewTransHistoryDialog.cancel();
		}
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns false for every item except Up, without passing it to the superclass.
		boolean isOptionSelected = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			isOptionSelected = true;
			break;
		}
		return isOptionSelected;
	}

	@Override
	protected void onDestroy() {
		((RelativeLayout) findViewById(R.id.parent_relative_mp))
				.setBackgroundResource(0);
		if (viewTransHistoryDialog != null && viewTransHistoryDialog.isShowing()) {
			viewTransHistoryDialog.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Reads the shared picker into the row chosen by currentSelectedOption, as MM/dd/yyyy for the
	 * labels and checks and yyyy-MM-dd for the extras.
	 */
	public void setValues() {
		switch (currentSelectedOption) {
		case FROM_DATE:
			int month = datePicker.getMonth() + 1;
			fromDate = (CalenderUtils.checkDigit(month)) + "/"
					+ (CalenderUtils.checkDigit(datePicker.getDayOfMonth()))
					+ "/" + (datePicker.getYear());
			dateInYearFormat = (datePicker.getYear())
					+ "-"
					+ (CalenderUtils.checkDigit(month))
					+ "-"
					+ (CalenderUtils.checkDigit((datePicker.getDayOfMonth())));
			txtFromDate.setText(fromDate);
			// A new From date always clears the shown To date, since the To bounds are about to
			// change.
			txtToDate.setText(null);
			
			DateFormat formatter;
			formatter = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
			Date date;
			try {
				date = formatter.parse(dateInYearFormat);
				// Example: From of month index 0, day 20, year Y, older than dateRange, gives a To
				// maximum of month 6, day 20, year Y. A more recent From lets To reach today.
				if (date.before(dateRange)) {

					Calendar cal = Calendar.getInstance();
					cal.setTime(date);
					cal.add(Calendar.MONTH, 6);
					toMaxYear = cal.get(Calendar.YEAR);
					toMaxMonth = cal.get(Calendar.MONTH);
					toMaxDate = datePicker.getDayOfMonth();

				} else {

					Calendar cal = Calendar.getInstance();
					toMaxYear = cal.get(Calendar.YEAR);
					toMaxMonth = cal.get(Calendar.MONTH);
					toMaxDate = cal.get(Calendar.DATE);
				}
				
				// Resets the picker to the earliest allowed day under the new toMax bounds; toDate
				// is then cleared so Done asks for a new To date.
				initToDate();
				toDate = null;
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			break;
		case TO_DATE:
			// Writes only the To fields. The From-versus-To order is checked later, when Done is
			// pressed.
			int toMonth = toDatePicker.getMonth() + 1;
			toDate = (CalenderUtils.checkDigit(toMonth)) + "/"
					+ (CalenderUtils.checkDigit(toDatePicker.getDayOfMonth()))
					+ "/" + (toDatePicker.getYear());
			toDateInYearFormat = (toDatePicker.getYear())
					+ "-"
					+ (CalenderUtils.checkDigit(toMonth))
					+ "-"
					+ (CalenderUtils.checkDigit((toDatePicker.getDayOfMonth())));
			txtToDate.setText(toDate);
			break;
		default:
			break;
		}
	}
}
