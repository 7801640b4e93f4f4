/*
 * Shows bookable classes as a calendar fragment above a list fragment. replaceFragment creates
 * both, and redrawUI rebuilds them when the day changes, either at the midnight clock tick or when
 * the screen is restarted on a later day. The calendar reports the chosen day through
 * setCurrentDate, which clears the list and reloads it. After a search it loads the searched date
 * once instead. Search state is shared through static fields and the SearchScheduleModelItems
 * singleton: onCreate sets isSearch, and onPostCreate's moveToDate then pages the calendar to the
 * searched date.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.data.SearchScheduleModelItems;
import com.fensaro.vanguard.dataobjects.transfer.ClassScheduleInfo;
import com.fensaro.vanguard.dataobjects.transfer.MemberInfo;
import com.fensaro.vanguard.dataobjects.transfer.OlsSettingsValuePair;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.ui.fragment.CalendarSubFragment;
import com.fensaro.vanguard.ui.fragment.CustomCalendarFragment;
import com.fensaro.vanguard.ui.fragment.OnSwipeTouchListener;
import com.fensaro.vanguard.ui.fragment.SchedulesListViewFragment;
import com.fensaro.vanguard.ui.viewlisteners.ClassesView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.utils.CalenderUtils;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class BookingListingActivity extends Activity implements
		CustomDialog.OnDialogActionListener, CustomCalendarFragment.IActivityCallback, ClassesView,
		SchedulesListViewFragment.viewPagerListener {
	/**
	 * fragment which holds calendar.
	 */
	private CustomCalendarFragment fragmentcalendar;
	/**
	 * fragment which holds list of classes/events.
	 */
	private SchedulesListViewFragment listfragment;
	/**
	 * object of days to be shown in calendar.
	 */
	private List<String> dateList;
	/**
	 * flag which maintains state of search result set for calendar.
	 */
	public static boolean isSearch = false;
	/**
	 * date selected on the search screen.
	 */
	private String searchDate;
	/**
	 * inticator to set the position of search event.
	 */
	public static int searchPosition;
	/**
	 * receiver to capture time change event, broadcasted by system.
	 */
	private static BroadcastReceiver tickReceiver;
	/**
	 * date when the activity is being navigated to different activity.
	 */
	private static String strDateWhenLeaving;
	/**
	 * Dialog shown by onOlsSettingsSuccess when guests may not book; its cancel button leads to
	 * actionOnCancel, which opens the class search screen.
	 */
	private CustomDialog bookingsDailog;
	/**
	 * instance whether member is logged in or not.
	 */
	private boolean loggedInStatus;
	/**
	 * indicates if user navigates to activity from search results.
	 */
	private boolean fromNonLoggedIn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_bookings);

		CSIPreferences csiPrefs = new CSIPreferences(BookingListingActivity.this);

		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.drawer_layout);
		// Start the AsyncTask that sets the background of the main layout
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(
				rlmainscreen);
		downloadImages.execute();

		// title of action bar
		getActionBar().setTitle(
				Html.fromHtml("<font color='"
						+ DynamicWhiteLabelColor.getPrimaryTextColor()
						+ "'>BOOKINGS</font>"));
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor
						.getPrimaryBG())));

		// set home button in action bar
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// total days which recycles on swipe
		int total_visibledays = 8;
		// Eight consecutive days; moveToDate searches this list and actionOnCancel reads its last
		// entry, so both depend on it being filled here.
		dateList = CalenderUtils.getWeekDay(total_visibledays);

		// custom dialog to display information
		bookingsDailog = new CustomDialog(this);

		// load calendar and display current week
		replaceFragment();

		// to check, logged in status
		loggedInStatus = csiPrefs.getBoolean("isMemberLogged");
		loadServiceNameAndMins();
		// show the searched date when the calendar is loaded
		isSearch = true;
		// Runs after setContentView and replaceFragment because it looks up views in the inflated
		// layout and recolours the calendar container.
		setWhiteLabelColor();
		// set the broadcast receiver to track system time.
		createBroadCastRec();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// onStop unregistered the receiver, so it is registered again here before the date check.
		createBroadCastRec();
		// get current date and check the date when user navigated from the
		// screen.
		DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		String now = originalFormat.format(Calendar.getInstance().getTime());
		// Both strings use the same yyyy-MM-dd pattern, so they differ only when the calendar day
		// changed while the screen was stopped; for example, stopping late one evening and
		// restarting the next morning triggers a full redraw.
		if (!(now.equals(strDateWhenLeaving))) {
			redrawUI();
		}
	}

	private void redrawUI() {
		replaceFragment();
		loadServiceNameAndMins();
		setWhiteLabelColor();
	}

	/**
	 * broadcast receiver to capture day midnight time event.
	 */
	private void createBroadCastRec() {
		tickReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				// compareTo returns 0 only for an identical action string, the one the filter
				// below registers.
				if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
					// At midnight>>> re Draw the UI to show updated date
					if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0
							&& Calendar.getInstance().get(Calendar.MINUTE) == 0) {

						redrawUI();
					}
				}
			}
		};

		// tickReceiver is static and is replaced on every call, so each onRestart registers a
		// fresh receiver that onStop later unregisters.
		this.registerReceiver(tickReceiver, new IntentFilter(
				Intent.ACTION_TIME_TICK));
	}

	/**
	 * set white label color to the screen.
	 */
	private void setWhiteLabelColor() {
		findViewById(R.id.rl).setBackgroundColor(
				Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		findViewById(R.id.rl_calendar_container).setBackgroundColor(
				Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		TextView tvHeaderService = (TextView) findViewById(R.id.tv_service);
		TextView tvHeaderDuration = (TextView) findViewById(R.id.tv_mins);
		tvHeaderService.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvHeaderDuration.setTextColor(Color
				.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));

	}

	@Override
	public void onBackPressed() {
		// When this screen was reached through onNewIntent, going back reopens the booking search
		// screen before the normal back handling finishes this one.
		if (fromNonLoggedIn) {
			startActivity(new Intent(this, BookingSearchActivity.class));
			fromNonLoggedIn = false;
		}
		super.onBackPressed();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		CSIPreferences csiPrefs = new CSIPreferences(BookingListingActivity.this);
		Bundle bundle = intent.getExtras();
		// Any extras mark the entry as coming from the non-logged-in path and store false under
		// "isLoggedIn"; onCreate reads "isMemberLogged", a different key. A "startBooking" extra
		// additionally opens the detail screen through the current list fragment.
		if (bundle != null) {
			fromNonLoggedIn = true;
			String booking = bundle.getString("startBooking");
			csiPrefs.addOrUpdateBoolean("isLoggedIn", false);
			if (booking != null) {
				listfragment.goToDetailActivity();

			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (tickReceiver != null) {

			// Unregistering here pairs with the registration made in onCreate or onRestart.
			unregisterReceiver(tickReceiver);
		}
		// Saved so onRestart can tell whether the day rolled over while the screen was hidden.
		DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		strDateWhenLeaving = originalFormat.format(Calendar.getInstance()
				.getTime());

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restored state is not used to rebuild the screen; the app is restarted and this activity
		// closed instead.
		Util.restartApp(BookingListingActivity.this);
		this.finish();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// to move to corresponding date pushed by search screen
		moveToDate();
	}

	public void moveToDate() {
		if (isSearch) {
			int countPosition = 0;
			searchDate = SearchScheduleModelItems.getInstance().getDate();
			// The loop stops at the first entry containing the searched date as a substring. If
			// the match is at index 5, the calendar goes to page 0 and searchPosition is 5; at
			// index 7, page 1 and position 0. With no match, countPosition ends at 8, giving page
			// 1 and position 1.
			for (String date : dateList) {
				if (date.contains(searchDate)) {

					break;
				}
				countPosition++;

			}
			// Both the sub-fragment's static flag and its static ViewPager are used, so that
			// ViewPager must already be set when this runs.
			CalendarSubFragment.isSearch = true;
			CalendarSubFragment.mViewPager.setCurrentItem((countPosition / 7),
					true);
			searchPosition = countPosition % 7;
		}

	}

	private void loadServiceNameAndMins() {

		// The header is left unchanged when no service was chosen. The name is shown only when it
		// is non-empty, and a duration of 45 total minutes is shown as "45 Minutes".
		if (SearchScheduleModelItems.getInstance().getService() != null) {
			if (SearchScheduleModelItems.getInstance().getService()
					.getServiceName() != null
					&& SearchScheduleModelItems.getInstance().getService()
							.getServiceName().length() > 0) {
				TextView tvService = (TextView) findViewById(R.id.tv_service);
				tvService.setText(SearchScheduleModelItems.getInstance()
						.getService().getServiceName());
			}
			if (SearchScheduleModelItems.getInstance().getDuration() != null) {
				TextView tvMins = (TextView) findViewById(R.id.tv_mins);
				tvMins.setText(SearchScheduleModelItems.getInstance()
						.getDuration().getTotalMins() + " Minutes");
			}

		}

	}

	public Fragment getClassesFragment() {
		// The 8 matches the number of days built in onCreate.
		Fragment fragment = CustomCalendarFragment.newInstance(8);
		return fragment;
	}

	public Fragment getClassesListFragment() {
		Fragment fragment = SchedulesListViewFragment.newInstance(this);
		return fragment;
	}

	/**
	 * replace the fragment layout with current calendar fragment.
	 */
	private void replaceFragment() {

		// Every call creates new fragment instances, so redrawUI shows freshly built fragments for
		// the new date. commitAllowingStateLoss lets the replace go through even after the state
		// has been saved, instead of throwing.
		fragmentcalendar = (CustomCalendarFragment) getClassesFragment();
		getFragmentManager()
				.beginTransaction()
				.replace(R.id.rl_calendar_container, fragmentcalendar)
				.commitAllowingStateLoss();
		((FrameLayout) findViewById(R.id.rl_calendar_container))
				.setVisibility(View.VISIBLE);
		// The back-reference is set after the commit is scheduled; commit runs asynchronously, so
		// the fragment's views are not yet created at this point.
		fragmentcalendar.activity = this;

		// Tagged "list" in the fragment manager; onNewIntent and setCurrentDate use the field
		// rather than the tag.
		listfragment = (SchedulesListViewFragment) getClassesListFragment();
		getFragmentManager()
				.beginTransaction()
				.replace(R.id.fl_class_listcontainer, listfragment,
						"list")
				.commitAllowingStateLoss();
		((OnSwipeTouchListener) findViewById(R.id.fl_class_listcontainer))
				.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onDestroy() {
		((RelativeLayout) findViewById(R.id.drawer_layout))
				.setBackgroundResource(0);
		// Clears the background that SetBackgroundImageTask applied before the activity is torn
		// down.
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			// The action-bar home button follows the same rule as onBackPressed but always
			// finishes explicitly.
			if (fromNonLoggedIn) {
				startActivity(new Intent(this, BookingSearchActivity.class));
				fromNonLoggedIn = false;
			}

			finish();
			return true;
		}
		return false;
	}

	@Override
	public void setCurrentDate(String date) {
		// Called by the calendar when a day is selected. The old rows are cleared first so the new
		// day's results do not mix with them. The first call after a search uses searchDate and
		// resets isSearch; later calls use the date passed in.
		if (listfragment != null) {
			if (listfragment.classListAdapter != null
					&& !listfragment.classListAdapter.isEmpty()) {

				listfragment.classListAdapter.clear();
			}
			if (isSearch) {
				listfragment.updateListFragment(searchDate, "0");
				isSearch = false;
			} else {
				listfragment.updateListFragment(date, "0");
			}

		}

	}

	@Override
	public void onClassesSuccess(List<ClassScheduleInfo> classesLists) {

	}

	@Override
	public void onOlsSettingsSuccess(MemberInfo memberInfo) {
		// The blocking dialog is used only for guests: when loggedInStatus is false and any
		// settings pair has AllowGuestScheduleGroupExercise set to false, the dialog appears and
		// the list is emptied, once for each such pair.
		if (memberInfo != null) {
			if (!memberInfo.getOlSSettingspair().isEmpty()) {

				ArrayList<OlsSettingsValuePair> olsPair = memberInfo
						.getOlSSettingspair();
				for (OlsSettingsValuePair olsSettingsValuePair : olsPair) {

					HashMap<String, Boolean> keyValue = olsSettingsValuePair
							.getOlsKeyValue();
					Set<Map.Entry<String, Boolean>> set = keyValue.entrySet();
					for (Map.Entry<String, Boolean> pair : set) {
						// guests may not book when the site disallows guest
						// group exercise scheduling
						if (!loggedInStatus) {
							if (pair.getKey().equals(
									"AllowGuestScheduleGroupExercise")) {
								if (!pair.getValue()) {
									bookingsDailog
											.showDialog(
													0,
													R.string.msg_for_different_sites,
													android.R.string.ok, 0);
									listfragment.clearListFragment(true);
								}
							}
						}
					}

				}
			}
		}
	}

	@Override
	public void onResponseFailed() {

	}

	@Override
	public void actionOnOK(int i) {

	}

	@Override
	public void actionOnCancel(int i) {
		// All three limits come from the last day in dateList. The month is lowered by one to
		// match Calendar's zero-based months, so a converted month of 3 is stored as 2.
		Bundle extras = new Bundle();
		extras.putInt(
				"maxDate",
				Integer.parseInt(CalenderUtils.convertWeekDays(dateList
						.get(dateList.size() - 1))));
		extras.putInt(
				"maxMonth",
				Integer.parseInt(CalenderUtils.convertMonth(dateList
						.get(dateList.size() - 1))) - 1);
		extras.putInt(
				"maxYear",
				Integer.parseInt(CalenderUtils.convertYear(dateList.get(dateList
						.size() - 1))));

		Intent intent = new Intent(this, ClassesSearchActivity.class);
		intent.putExtras(extras);
		startActivityForResult(intent, 0);
	}

	@Override
	public void onNetworkError() {

	}

	@Override
	public void showErrorMessage(String message) {

	}

	@Override
	public void onViewpageInstantiated() {

	}

	@Override
	public void onDeviceBackPressed() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on every resume so SchedulesListViewFragment's static listener points at the
		// activity instance now in front.
		SchedulesListViewFragment.viewPageChange = this;

	}

}
