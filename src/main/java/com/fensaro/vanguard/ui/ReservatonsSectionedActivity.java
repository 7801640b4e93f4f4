/*
 * Shows the member's reservations in one list grouped under date headers, in one of three modes:
 * camps, programs, or other reservations. The mode comes from the module name passed in the
 * launching intent. The search date range and related-account flag come from the
 * SearchReservationsModelItems singleton and are passed to MyAccountsPresenter. The presenter
 * answers through the MyAccountsView callbacks, which sort the results by start time, add a header
 * item wherever the calendar day changes, fill the adapter and dismiss the progress dialog.
 * Tapping a row opens the matching detail screen; an empty result closes this screen with a toast.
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
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.data.SearchReservationsModelItems;
import com.fensaro.vanguard.dataobjects.transfer.Camps;
import com.fensaro.vanguard.dataobjects.transfer.MemberInfo;
import com.fensaro.vanguard.dataobjects.transfer.MyaccountsReservationsInfo;
import com.fensaro.vanguard.dataobjects.transfer.ProgramClassList;
import com.fensaro.vanguard.dataobjects.transfer.ProgramList;
import com.fensaro.vanguard.dataobjects.transfer.Providers;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.presenter.MyAccountsPresenter;
import com.fensaro.vanguard.presenter.MyAccountsPresenterImpl;
import com.fensaro.vanguard.services.MyAccountsInteractorImpl;
import com.fensaro.vanguard.ui.adapter.CampsAdapter;
import com.fensaro.vanguard.ui.adapter.CustomAdapter;
import com.fensaro.vanguard.ui.adapter.MyAccountsProgramsAdapter;
import com.fensaro.vanguard.ui.viewlisteners.MyAccountsView;
import com.fensaro.vanguard.utils.CalenderUtils;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the list's click listener and as the view the presenter reports results to.
 */
public class ReservatonsSectionedActivity extends Activity implements
		AdapterView.OnItemClickListener, MyAccountsView {

	/**
	 * Backs the list in Programs mode.
	 */
	private MyAccountsProgramsAdapter programsAdapter;
	/**
	 * Set once by setDisplayItems; onItemClick uses them to choose which adapter to read a tapped
	 * item from, and both false means generic reservations.
	 */
	private boolean isCamp, isProgram;

	private CampsAdapter campsAdapter;
	/**
	 * The list's initial adapter, used for the reservations mode and also consulted by onItemClick
	 * for the tapped row's view type.
	 */
	private CustomAdapter searchReservationsAdapter;
	/**
	 * Holds the latest reservations result so sortTimeStamp can sort it in place; it is the same
	 * list object the callback loops over, so the loop sees the sorted order.
	 */
	private List<MyaccountsReservationsInfo> classesLists;
	/**
	 * Latest camps result, sorted in place by sortCampsTimeStamp before grouping.
	 */
	private List<Camps> campsLists;

	/**
	 * Programs that passed the weekday filter, with rewritten start and end timestamps; cleared at
	 * the start of each fill.
	 */
	private List<ProgramList> programLists = new ArrayList<ProgramList>();
	private MyAccountsPresenter myAccnPresenter;
	/**
	 * moduleName, url and endTag are passed through to getReservations; moduleNameText selects the
	 * mode and labels the module button.
	 */
	private String moduleName, url, moduleNameText, endTag;
	/**
	 * Short English weekday names ("Sun" to "Sat") covered by the search range, filled in
	 * setDisplayItems and read by dayExistsInList to filter programs.
	 */
	private ArrayList<String> selecDays = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sectioned_reserved_list);
		// Must run before initUi, because setDisplayItems branches on moduleNameText read here.
		getBundleValues();
		// The title colour is applied through an HTML font tag, so the colour string must be valid
		// inside that markup.
		getActionBar()
				.setTitle(
						Html.fromHtml("<font color='"
								+ DynamicWhiteLabelColor.getPrimaryTextColor()
								+ "'>RESERVATIONS</font>"));
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor
						.getPrimaryBG())));
		getActionBar().setDisplayHomeAsUpEnabled(true);
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.LinearLayout01);
		// Loads the background for the root layout asynchronously so onCreate does not wait for
		// it.
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(
				rlmainscreen);
		downloadImages.execute();

		initUi();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Rather than rebuilding the list from saved state, the app is restarted and this screen
		// closed.
		Util.restartApp(this);
		finish();
	}

	/**
	 * get incoming string values.
	 */
	private void getBundleValues() {
		Bundle bundle = getIntent().getExtras();
		// Without extras every field stays null; moduleNameText then matches neither "Camp" nor
		// "Programs", so setDisplayItems takes the reservations branch.
		if (bundle != null) {
			moduleName = bundle.getString("selectedModule");
			endTag = bundle.getString("endtag");
			moduleNameText = bundle.getString("selectedModuleName");
			Button module = (Button) findViewById(R.id.btn_module);
			// The module button shows the module name upper-cased, in the accent text and
			// background colours.
			module.setText(moduleNameText.toUpperCase(Locale.ENGLISH));
			module.setTextColor(Color.parseColor(DynamicWhiteLabelColor
					.getAccentTextColor()));
			module.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor
					.getAccentBG()));
			url = bundle.getString("url");
		}
	}

	/**
	 * Adds the short weekday names from fromDate through dayCount days later.
	 */
	private void getsDaysBetween(String fromDate, int dayCount) {
		// Parsing failure is only logged, leaving selecDays unchanged.
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		DateFormat output = new SimpleDateFormat("EEE", Locale.ENGLISH);
		Calendar c = Calendar.getInstance();
		try {
			Date fDate = sdf.parse(fromDate);
			// The bound is inclusive, so dayCount + 1 names are added; a Friday start with
			// dayCount 2 adds "Fri", "Sat", "Sun".
			for (int i = 0; i <= dayCount; i++) {
				// The calendar is reset to the start date on each pass before adding i days, so
				// offsets do not accumulate.
				c.setTime(fDate);
				c.add(Calendar.DATE, i);
				selecDays.add(output.format(c.getTime()));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Number of whole days between two yyyy-MM-dd dates, 0 if unparsable.
	 */
	public int calculateDays(String dateEarly, String dateLater) {
		SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH);
		int leaveDays = 0;
		try {

			Date date1 = myFormat.parse(dateEarly);
			Date date2 = myFormat.parse(dateLater);
			// Millisecond difference; dividing by 86,400,000 truncates toward zero, so dates three
			// days apart give 259,200,000 / 86,400,000 = 3.
			long diff = date2.getTime() - date1.getTime();

			// A later date before the earlier one yields a negative count, and a parse failure
			// leaves 0.
			leaveDays = (int) (diff / (24 * 60 * 60 * 1000));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return leaveDays;
	}

	/**
	 * parse the given time into hh:mm a.
	 */
	String parseTime(String time) {
		// Converts a "yyyy-MM-dd'T'HH:mm:ss" timestamp to 12-hour text, so a time part of 14:30:00
		// becomes "02:30 PM".
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
				Locale.ENGLISH);
		DateFormat output = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
		Date d = null;
		try {
			d = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return output.format(d);
	}

	/**
	 * Builds the end timestamp from the start minute of day plus the duration
	 * in minutes, on the date part of the given date.
	 */
	String parseProgramEndTime(String time, String date, String duration) {
		// time and duration are minutes; a start of "540" with duration "90" gives 630, which is
		// hour 10 and minute 30.
		int timeInHours = Integer.parseInt(time);
		int durationInt = Integer.parseInt(duration);
		int totalTime = timeInHours + durationInt;
		// There is no wrap to the next day, so totals of 1440 minutes or more yield an hour part
		// of 24 or above.
		int timeCalc = totalTime / 60;
		int min = totalTime % 60;
		String formattedTime = CalenderUtils.checkDigit(timeCalc) + ":"
				+ CalenderUtils.checkDigit(min) + ":00";
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
				Locale.ENGLISH);
		DateFormat output = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		Date d = null;
		try {
			d = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Only the date part of the given timestamp is kept; the computed time replaces its
		// original time.
		String dateStr = output.format(d);
		return dateStr + "T" + formattedTime;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Detail screens opened from onItemClick use request code 0; on RESULT_OK the reservations
		// are fetched again with the same arguments as the reservations branch of setDisplayItems.
		if (resultCode == RESULT_OK) {
			// Without a network connection nothing is re-fetched and the current list stays.
			if (Util.checkNetworkStatus(ReservatonsSectionedActivity.this)) {
				App.getInstance().showProgressDialog("Loading..",
						ReservatonsSectionedActivity.this, false);
				myAccnPresenter
						.getReservations(
								SearchReservationsModelItems.getInstance()
										.getDate(),
								SearchReservationsModelItems.getInstance()
										.getToDate(), moduleName, url, "",
								SearchReservationsModelItems.getInstance()
										.isRelatedAccountSwitch(), endTag);
			}
		}
	}

	@Override
	protected void onDestroy() {
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.LinearLayout01);
		// Removes the root layout's background before the activity is torn down.
		rlmainscreen.setBackgroundResource(0);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			final int position, final long id) {

		// Taps on rows whose view type is 1 do nothing; other rows open a detail screen for the
		// active mode.
		if (searchReservationsAdapter
				.getItemViewType(position) != 1) {

			if (isCamp) {
				Camps memberinfo = campsAdapter.getItem(position);
				moveToCampDetails(memberinfo);
			} else if (isProgram) {
				ProgramList memberinfo = programsAdapter.getItem(position);
				moveToPrograms(memberinfo);
			} else {
				MyaccountsReservationsInfo memberinfo = searchReservationsAdapter
						.getItem(position);
				Providers provider = memberinfo.getSession().getProvider();
				// Start and end are turned into "hh:mm a" text, which getDuration then parses back
				// to compute the duration label.
				String startTime = parseTime(memberinfo.getSession()
						.getStartTime());
				String endTime = parseTime(memberinfo.getSession().getEndTime());
				String classTime = startTime + " - " + endTime;

				Intent intent = new Intent(ReservatonsSectionedActivity.this,
						MyAccountsReservationDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("classType", memberinfo.getSiteName());
				bundle.putString("type", moduleNameText);
				bundle.putString("classDate", memberinfo.getSectionHeaderDate());
				bundle.putString("classTime", classTime);
				bundle.putString("ScheduleId", memberinfo.getScheduleId());
				bundle.putString("memId", memberinfo.getMemId());
				bundle.putString("duration", getDuration(startTime, endTime));
				bundle.putString("instructor", memberinfo.getSession()
						.getProvider().getProviderName());
				// A session without resources sends an empty resource name instead of leaving the
				// key out.
				if (memberinfo.getSession().getResources() != null) {
					bundle.putString("ResourceName", memberinfo.getSession()
							.getResources().getResourceName());
				} else {
					bundle.putString("ResourceName", "");
				}
				bundle.putString("className", memberinfo.getScheduleName());
				bundle.putString("biourl", provider.getProviderBioUrl());
				bundle.putString("participant", memberinfo.getParticipant());
				bundle.putString("Siteid", memberinfo.getSiteId());
				bundle.putString("ScheduleGuid", memberinfo.getScheduleGuid());
				bundle.putString("EquipmentName", memberinfo.getEquipmentName());

				intent.putExtras(bundle);
				// Started for a result so that onActivityResult can reload the list when the
				// detail screen reports RESULT_OK.
				startActivityForResult(intent, 0);
			}
		}
	}

	private void moveToPrograms(ProgramList memberinfo) {
		// Builds a display copy rather than editing the tapped item; its start-date field is
		// reused to hold a "MM/dd/yy - MM/dd/yy" range.
		ProgramList program = new ProgramList();
		// getProgramStartDate and getProgramEnd hold the full timestamps that onGetProgramSuccess
		// wrote from the minute-of-day values.
		String startTime = parseTime(memberinfo.getProgramStartDate());
		String endTime = parseTime(memberinfo.getProgramEnd());
		program.setProgramStartDate(parseDate(memberinfo.getProgramStartDate())
				+ " - " + parseDate(memberinfo.getProgramEndDate()));
		program.setDaysOfWeeks(memberinfo.getDaysOfWeeks());
		program.setProgramName(memberinfo.getProgramName());
		program.setSiteName(memberinfo.getSiteName());
		program.setParticipant(memberinfo.getParticipant());
		program.setTimes(startTime + " - " + endTime);
		program.setInstructor(memberinfo.getInstructor());
		program.setResource(memberinfo.getResource());
		program.setScheduleGuid(memberinfo.getScheduleGuid());
		program.setDuration(getDuration(startTime, endTime));

		// The detail screen receives the program through this singleton rather than through intent
		// extras; only the booking status goes in the intent.
		SearchReservationsModelItems.getInstance().setCurrentProgramList(
				program);
		Intent intent = new Intent(ReservatonsSectionedActivity.this,
				ProgramReservationDetailActivity.class);
		intent.putExtra("BookStatus", "None");
		startActivity(intent);
	}

	/**
	 * Parses two "hh:mm a" strings and renders the difference from Util.getTimeDifference, reading
	 * index 1 as hours and index 2 as minutes.
	 */
	private String getDuration(final String startTime, final String endTime) {
		Date dateObj1 = null;
		Date dateObj2 = null;

		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
		try {
			dateObj1 = sdf.parse(startTime);
			dateObj2 = sdf.parse(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long[] diff = null;
		if (dateObj1 != null && dateObj2 != null) {
			diff = Util.getTimeDifference(dateObj1, dateObj2);
		}

		String time = "";
		if (diff != null) {
			// Examples: 1 and 30 give "1 Hour 30 Minutes", 2 and 0 give "2 Hour", and 0 and 45
			// give "45 Minutes" through the override below.
			if (diff[2] > 0) {
				time = diff[1] + " Hour " + diff[2] + " Minutes";
			} else {
				time = diff[1] + " Hour";
			}

			if (diff[1] == 0 && diff[2] > 0) {
				time = diff[2] + " Minutes";
			}
		}
		// If either time fails to parse the result is an empty string.
		return time;
	}

	private void moveToCampDetails(Camps memberinfo) {
		Intent intent = new Intent(ReservatonsSectionedActivity.this,
				CampsDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("classType", memberinfo.getSiteName());
		// The "participant" key carries the search date range here, and "classDate" is sent empty.
		String dateRange = SearchReservationsModelItems.getInstance()
				.getDate()
				+ " - "
				+ SearchReservationsModelItems.getInstance().getToDate();
		bundle.putString("participant", dateRange);
		bundle.putString("classDate", "");
		bundle.putString("className", memberinfo.getCampSessionName());
		bundle.putString("campid", memberinfo.getCamperId());
		bundle.putString("STARTTIME", memberinfo.getStartTime());
		bundle.putString("ENDTIME", memberinfo.getEndTime());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	protected void onRestart() {
		// Rebuilds the presenter and adapters and fetches again, so the list refreshes each time
		// the activity comes back from the stopped state.
		initUi();
		super.onRestart();
	}

	private void initUi() {
		// The presenter gets a new interactor and communication helper, with this activity as the
		// view for its callbacks.
		myAccnPresenter = new MyAccountsPresenterImpl(
				new MyAccountsInteractorImpl(new CommuncationHelper()), this);
		searchReservationsAdapter = new CustomAdapter(
				ReservatonsSectionedActivity.this);

		campsAdapter = new CampsAdapter(ReservatonsSectionedActivity.this);
		programsAdapter = new MyAccountsProgramsAdapter(
				ReservatonsSectionedActivity.this);

		ListView reservedList = (ListView) findViewById(R.id.lv_reservations);
		// The reservations adapter is attached first; setDisplayItems swaps in the camps or
		// programs adapter for those modes.
		reservedList.setAdapter(searchReservationsAdapter);

		reservedList.setOnItemClickListener(this);
		setDisplayItems();

	}

	/**
	 * set the display list to adapter
	 */
	private void setDisplayItems() {
		// The module name is compared without regard to case; any name other than "Camp" or
		// "Programs" takes the reservations branch.
		if ("Camp".equalsIgnoreCase(moduleNameText)) {
			// When the network is down no request is made, yet the mode flag and adapter are still
			// set, so the list shows empty.
			if (Util.checkNetworkStatus(ReservatonsSectionedActivity.this)) {
				App.getInstance().showProgressDialog("Loading..",
						ReservatonsSectionedActivity.this, false);
				myAccnPresenter.getCamps(
						SearchReservationsModelItems.getInstance().getDate(),
						SearchReservationsModelItems.getInstance().getToDate(),
						"", SearchReservationsModelItems.getInstance()
								.isRelatedAccountSwitch());
			}
			isCamp = true;
			ListView reservedList = (ListView) findViewById(R.id.lv_reservations);
			reservedList.setAdapter(campsAdapter);
		} else if ("Programs".equalsIgnoreCase(moduleNameText)){
			if (Util.checkNetworkStatus(ReservatonsSectionedActivity.this)) {
				App.getInstance().showProgressDialog("Loading..",
						ReservatonsSectionedActivity.this, false);
				// A range of seven or more days covers every weekday, so all seven names are
				// added; shorter ranges list only the weekdays actually reached.
				int dayCount = calculateDays(SearchReservationsModelItems.getInstance().getDate(), SearchReservationsModelItems.getInstance().getToDate());
				if (dayCount >= 7) {
					for (String s : new String[] { "Sun", "Mon", "Tue", "Wed",
							"Thu", "Fri", "Sat" }) {
						this.selecDays.add(s);
					}
				} else {
					// Example: a two-day range starting on a Friday selects "Fri", "Sat" and
					// "Sun".
					getsDaysBetween(SearchReservationsModelItems.getInstance().getDate(), dayCount);
				}
				// The weekday names must be in place before this request, because
				// onGetProgramSuccess filters on them.
				myAccnPresenter
						.getPrograms(
								SearchReservationsModelItems.getInstance()
										.getDate(),
								SearchReservationsModelItems.getInstance()
										.getToDate(),
								SearchReservationsModelItems.getInstance()
										.isRelatedAccountSwitch(),
								"programs");
			}
			isProgram = true;
			ListView reservedList = (ListView) findViewById(R.id.lv_reservations);
			reservedList.setAdapter(programsAdapter);
		} else {
			if (Util.checkNetworkStatus(ReservatonsSectionedActivity.this)) {
				App.getInstance().showProgressDialog("Loading..",
						ReservatonsSectionedActivity.this, false);
				myAccnPresenter
						.getReservations(
								SearchReservationsModelItems.getInstance()
										.getDate(),
								SearchReservationsModelItems.getInstance()
										.getToDate(), moduleName, url, "",
								SearchReservationsModelItems.getInstance()
										.isRelatedAccountSwitch(), endTag);
			}
		}

	}

	/**
	 * Turns a "yyyy-MM-dd'T'HH:mm:ss" timestamp into "MM/dd/yy" text.
	 */
	String parseDate(String time) {
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
				Locale.ENGLISH);
		DateFormat output = new SimpleDateFormat("MM/dd/yy", Locale.ENGLISH);
		Date d = null;
		try {
			d = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return output.format(d);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = false;

		// Only the action-bar up button is handled, and it just closes the screen; other items
		// return false.
		if (item.getItemId() == android.R.id.home) {
			finish();
			returnValue = true;
		}

		return returnValue;
	}

	@Override
	public void onOlsSettingsSuccess(MemberInfo memberInfo) {
	}

	@Override
	public void onGetClassesSuccess(List<MyaccountsReservationsInfo> data) {

		// Clears rows from any earlier fetch so a reload does not append to them.
		if (!searchReservationsAdapter.isEmpty())
			searchReservationsAdapter.clearAll();
		classesLists = data;
		// Sorting must come before grouping, because a header is added only where adjacent items
		// differ in day.
		sortTimeStamp();

		MyaccountsReservationsInfo lastMember = null;
		boolean sectionChanged = true;

		// An empty result closes the screen and shows a toast; the progress dialog is still
		// dismissed below.
		if (data.isEmpty()) {
			finish();
			Toast.makeText(ReservatonsSectionedActivity.this,
					"No Records Found", Toast.LENGTH_SHORT).show();
		} else {
			// loop through data and add to adapter
			for (int i = 0; i < data.size(); i++) {

				// Grouping example: A and B on one day and C on the next add header(A), A, B,
				// header(C), C, so the first item of each day is added twice, once as header and
				// once as row.
				MyaccountsReservationsInfo info = data.get(i);
				// a new section starts when the day differs from the
				// previous item
				if (lastMember != null) {
					// checkTime compares only the calendar day, so two bookings at different hours
					// on the same day stay in one section.
					int diff = checkTime(info, lastMember);
					Log.d("BookingList", "info is "
							+ info.getSession().getStartTime());
					if (diff != 0) {
						sectionChanged = true;
					}
				}

				// if new section, make a header
				if (sectionChanged) {
					// Every item gets its MM/dd/yy day, header or not; onItemClick later sends it
					// as "classDate".
					String date = formatTime(info);
					Log.d("BookingList", "Date is " + date);
					info.setSectionHeaderDate(date);
					searchReservationsAdapter.addSectionHeaderItem(info);

					sectionChanged = false;
				} else {

					String date = formatTime(info);
					Log.d("BookingList", "Date is " + date);
					info.setSectionHeaderDate(date);
				}

				// add normal items
				searchReservationsAdapter.addItem(info);

				// The next item is compared with the one just added.
				lastMember = info;
			}
		}

		App.getInstance().dismissProgressDialog();

	}

	/**
	 * Fills the list the same way as onGetClassesSuccess: clear, sort, start a header at each day
	 * change, close the screen on empty.
	 */
	@Override
	public void onGetSpasSuccess(List<MyaccountsReservationsInfo> data) {

		if (!searchReservationsAdapter.isEmpty())
			searchReservationsAdapter.clearAll();
		classesLists = data;
		sortTimeStamp();

		MyaccountsReservationsInfo lastMember = null;
		boolean sectionChanged = true;

		if (data.isEmpty()) {
			finish();
			Toast.makeText(ReservatonsSectionedActivity.this,
					"No Records Found", Toast.LENGTH_SHORT).show();
		} else {

			// loop through data and add to adapter
			for (int i = 0; i < data.size(); i++) {

				MyaccountsReservationsInfo info = data.get(i);
				// a new section starts when the day differs from the
				// previous item
				if (lastMember != null) {
					int diff = checkTime(info, lastMember);
					if (diff != 0) {
						sectionChanged = true;
					}
				}

				// if new section, make a header
				if (sectionChanged) {
					String date = formatTime(info);
					info.setSectionHeaderDate(date);
					searchReservationsAdapter.addSectionHeaderItem(info);

					sectionChanged = false;
				} else {
					String date = formatTime(info);
					Log.d("BookingList", "Date is " + date);
					info.setSectionHeaderDate(date);
				}

				// add normal items
				searchReservationsAdapter.addItem(info);

				lastMember = info;
			}
		}

		App.getInstance().dismissProgressDialog();

	}

	/**
	 * Same clear, sort and group-by-day steps as the classes callback, applied to bookings.
	 */
	@Override
	public void onGetBookingsSuccess(List<MyaccountsReservationsInfo> data) {
		if (!searchReservationsAdapter.isEmpty())
			searchReservationsAdapter.clearAll();
		classesLists = data;
		sortTimeStamp();

		MyaccountsReservationsInfo lastMember = null;
		boolean sectionChanged = true;

		if (data.isEmpty()) {
			finish();
			Toast.makeText(ReservatonsSectionedActivity.this,
					"No Records Found", Toast.LENGTH_SHORT).show();
		} else {

			// loop through data and add to adapter
			for (int i = 0; i < data.size(); i++) {

				MyaccountsReservationsInfo info = data.get(i);
				// a new section starts when the day differs from the
				// previous item
				if (lastMember != null) {
					int diff = checkTime(info, lastMember);
					if (diff != 0) {
						sectionChanged = true;
					}
				}

				// if new section, make a header
				if (sectionChanged) {
					String date = formatTime(info);
					info.setSectionHeaderDate(date);
					searchReservationsAdapter.addSectionHeaderItem(info);

					sectionChanged = false;
				} else {
					String date = formatTime(info);
					Log.d("BookingList", "Date is " + date);
					info.setSectionHeaderDate(date);
				}

				// add normal items
				searchReservationsAdapter.addItem(info);

				lastMember = info;
			}
		}

		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void onNetworkError() {
		// Failures only dismiss the progress dialog; no message is shown and the list keeps its
		// previous rows.
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void showErrorMessage(String message) {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void onResponseFailed() {
		App.getInstance().dismissProgressDialog();
	}

	private void sortTimeStamp() {
		// Sorts in place by session start time; a pair where either time fails to parse compares
		// as equal.
		Collections.sort(classesLists,
				new Comparator<MyaccountsReservationsInfo>() {
					@Override
					public int compare(MyaccountsReservationsInfo memberOne,
							MyaccountsReservationsInfo memberTwo) {
						String timeOne = memberOne.getSession().getStartTime();
						String timeTwo = memberTwo.getSession().getStartTime();

						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
						Date dOne = null;
						Date dTwo = null;
						try {
							dOne = sdf.parse(timeOne);
							dTwo = sdf.parse(timeTwo);
						} catch (ParseException e) {
							e.printStackTrace();
						}

						if (dOne != null && dTwo != null)
							return dOne.compareTo(dTwo);
						else
							return 0;
					}
				});
	}

	private void sortCampsTimeStamp() {
		// Same in-place start-time sort, applied to camps.
		Collections.sort(campsLists, new Comparator<Camps>() {
			@Override
			public int compare(Camps memberOne, Camps memberTwo) {
				String timeOne = memberOne.getStartTime();
				String timeTwo = memberTwo.getStartTime();

				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
				Date dOne = null;
				Date dTwo = null;
				try {
					dOne = sdf.parse(timeOne);
					dTwo = sdf.parse(timeTwo);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				if (dOne != null && dTwo != null)
					return dOne.compareTo(dTwo);
				else
					return 0;
			}
		});
	}

	/**
	 * Sort timeStamp.
	 */
	private void sortProgramsTimeStamp() {
		// Sorts by the start timestamps rebuilt in onGetProgramSuccess, not the values the server
		// sent.
		Collections.sort(programLists, new Comparator<ProgramList>() {
			@Override
			public int compare(ProgramList memberOne, ProgramList memberTwo) {
				String timeOne = memberOne.getProgramStartDate();
				String timeTwo = memberTwo.getProgramStartDate();

				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
				Date dOne = null;
				Date dTwo = null;
				try {
					dOne = sdf.parse(timeOne);
					dTwo = sdf.parse(timeTwo);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				if (dOne != null && dTwo != null)
					return dOne.compareTo(dTwo);
				else
					return 0;
			}
		});
	}

	/**
	 * Compares the two start times by calendar day only.
	 */
	int checkTime(MyaccountsReservationsInfo memberOne,
			MyaccountsReservationsInfo memberTwo) {
		String timeOne = memberOne.getSession().getStartTime();
		String timeTwo = memberTwo.getSession().getStartTime();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
				Locale.ENGLISH);
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH);
		Date dOne = null;
		Date dTwo = null;
		try {
			dOne = sdf.parse(timeOne);
			dTwo = sdf.parse(timeTwo);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		String time1 = sdf1.format(dOne);
		String time2 = sdf1.format(dTwo);

		try {
			dOne = sdf1.parse(time1);
			dTwo = sdf1.parse(time2);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return dOne.compareTo(dTwo);
	}

	/**
	 * Same day-only comparison for camps, used by onGetCampsSuccess.
	 */
	int checkTimeCamps(Camps memberOne, Camps memberTwo) {
		String timeOne = memberOne.getStartTime();
		String timeTwo = memberTwo.getStartTime();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
				Locale.ENGLISH);
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH);
		Date dOne = null;
		Date dTwo = null;
		try {
			dOne = sdf.parse(timeOne);
			dTwo = sdf.parse(timeTwo);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		String time1 = sdf1.format(dOne);
		String time2 = sdf1.format(dTwo);

		try {
			dOne = sdf1.parse(time1);
			dTwo = sdf1.parse(time2);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return dOne.compareTo(dTwo);
	}

	/**
	 * Same day-only comparison on program start timestamps, used by onGetProgramSuccess.
	 */
	int checkProgramTimeCamps(ProgramList memberOne, ProgramList memberTwo) {
		String timeOne = memberOne.getProgramStartDate();
		String timeTwo = memberTwo.getProgramStartDate();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
				Locale.ENGLISH);
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH);
		Date dOne = null;
		Date dTwo = null;
		try {
			dOne = sdf.parse(timeOne);
			dTwo = sdf.parse(timeTwo);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		String time1 = sdf1.format(dOne);
		String time2 = sdf1.format(dTwo);

		try {
			dOne = sdf1.parse(time1);
			dTwo = sdf1.parse(time2);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return dOne.compareTo(dTwo);
	}

	/**
	 * get the MM/dd/yy date from the given start time
	 */
	String formatTime(MyaccountsReservationsInfo memberOne) {

		String timeOne = memberOne.getSession().getStartTime();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
				Locale.ENGLISH);
		SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yy", Locale.ENGLISH);
		Date dOne = null;
		try {
			dOne = sdf.parse(timeOne);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return sdf1.format(dOne);

	}

	/**
	 * Gives the MM/dd/yy header date from a program's rebuilt start timestamp.
	 */
	String formatProgramTime(ProgramList memberOne) {

		String timeOne = memberOne.getProgramStartDate();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
				Locale.ENGLISH);
		SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yy", Locale.ENGLISH);
		Date dOne = null;
		try {
			dOne = sdf.parse(timeOne);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return sdf1.format(dOne);

	}

	/**
	 * Gives the MM/dd/yy header date from a camp's start time.
	 */
	String formatTime(Camps memberOne) {

		String timeOne = memberOne.getStartTime();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
				Locale.ENGLISH);
		SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yy", Locale.ENGLISH);
		Date dOne = null;
		try {
			dOne = sdf.parse(timeOne);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return sdf1.format(dOne);
	}

	@Override
	public void onGetCampsSuccess(List<Camps> data) {
		// Follows the same clear, sort and group-by-day steps as the reservation callbacks, using
		// the camps adapter.
		if (!campsAdapter.isEmpty())
			campsAdapter.clearAll();
		campsLists = data;
		sortCampsTimeStamp();

		Camps lastMember = null;
		boolean sectionChanged = true;

		if (campsLists.isEmpty()) {
			finish();
			Toast.makeText(ReservatonsSectionedActivity.this,
					"No Records Found", Toast.LENGTH_SHORT).show();
		} else {

			// loop through data and add to adapter
			for (int i = 0; i < data.size(); i++) {

				Camps info = data.get(i);
				// a new section starts when the day differs from the
				// previous item
				if (lastMember != null) {
					int diff = checkTimeCamps(info, lastMember);
					if (diff != 0) {
						sectionChanged = true;
					}
				}

				// if new section, make a header
				if (sectionChanged) {
					String date = formatTime(info);
					info.setSectionHeaderDate(date);
					campsAdapter.addSectionHeaderItem(info);

					sectionChanged = false;
				} else {

					String date = formatTime(info);
					Log.d("BookingList", "Date is " + date);
					info.setSectionHeaderDate(date);
				}

				// add normal items
				campsAdapter.addItem(info);

				lastMember = info;
			}
		}

		App.getInstance().dismissProgressDialog();

	}

	/**
	 * Builds a timestamp from the start minute of day, on the date part of
	 * the given date.
	 */
	String parseProgramTime(String time, String date) {
		// time is minutes since midnight, so "570" gives hour 9 and minute 30; the date part comes
		// from the given timestamp.
		int timeInHours = Integer.parseInt(time);
		int timeCalc = timeInHours / 60;
		int min = timeInHours % 60;
		String formattedTime = CalenderUtils.checkDigit(timeCalc) + ":"
				+ CalenderUtils.checkDigit(min) + ":00";
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
				Locale.ENGLISH);
		DateFormat output = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		Date d = null;
		try {
			d = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String dateStr = output.format(d);
		return dateStr + "T" + formattedTime;
	}

	@Override
	public void onGetProgramSuccess(List<ProgramList> data) {
		if (!programsAdapter.isEmpty())
			programsAdapter.clearAll();
		// A null or empty result closes the screen with a toast, as the other callbacks do for
		// empty data.
		if (data != null && !data.isEmpty()) {
			programLists.clear();
			for (ProgramList memberScheduleInfo : data) {
				// Only programs meeting on one of the selected weekdays are kept; if none match,
				// the list stays empty and the screen stays open.
				if (dayExistsInList(memberScheduleInfo)) {
					String startTime = memberScheduleInfo.getTimeStart();
					String time = parseProgramTime(startTime,
							memberScheduleInfo.getProgramStartDate());
					String endTime = parseProgramEndTime(startTime,
							memberScheduleInfo.getProgramStartDate(),
							memberScheduleInfo.getDuration());
					// The incoming objects are modified in place: their start date becomes start
					// date plus start time, and their end becomes that date plus the start time
					// plus the duration.
					memberScheduleInfo.setProgramStartDate(time);
					memberScheduleInfo.setProgramEnd(endTime);
					programLists.add(memberScheduleInfo);
				}
			}
			// Sorted after filtering so grouping below sees same-day programs next to each other.
			sortProgramsTimeStamp();

			ProgramList lastMember = null;
			boolean sectionChanged = true;

			// loop through data and add to adapter
			for (int i = 0; i < programLists.size(); i++) {
				ProgramList info = programLists.get(i);
				// a new section starts when the day differs from the
				// previous item
				if (lastMember != null) {
					int diff = checkProgramTimeCamps(info, lastMember);
					if (diff != 0) {
						sectionChanged = true;
					}
				}

				// if new section, make a header
				if (sectionChanged) {
					String date = formatProgramTime(info);
					info.setSectionHeaderDate(date);
					programsAdapter.addSectionHeaderItem(info);

					sectionChanged = false;
				} else {

					String date = formatProgramTime(info);
					Log.d("BookingList", "Date is " + date);
					info.setSectionHeaderDate(date);
				}

				// add normal items
				programsAdapter.addItem(info);

				lastMember = info;
			}
		} else {
			finish();
			Toast.makeText(ReservatonsSectionedActivity.this,
					"No Records Found", Toast.LENGTH_SHORT).show();
		}
		App.getInstance().dismissProgressDialog();
	}

	private boolean dayExistsInList(ProgramList memberScheduleInfo) {
		// Returns true as soon as any selected weekday name is contained in the program's
		// days-of-week value, and false if selecDays is empty.
		for (String day : selecDays) {
			if (memberScheduleInfo.getDaysOfWeeks().contains(day)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onGetProgramClassListSuccess(List<ProgramClassList> data) {
	}

}
