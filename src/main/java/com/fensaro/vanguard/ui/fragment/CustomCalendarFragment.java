/*
 * Builds a one-week calendar header: seven day labels, a month label and a site-name label, all
 * tinted with the white-label accent colour, with a CalendarSubFragment hosted in the list
 * container below them. The fragment creates several list fragments and a swipe listener, and
 * registers itself with each for selection and swipe callbacks. Each callback writes the
 * upper-cased month to the header and, except for search selections, forwards the date through the
 * activity callback. onAttach records whether the host is the booking-listing or classes activity,
 * and onActivityCreated then picks the site name from the shared schedule model or from
 * preferences, depending on login state.
 */
package com.fensaro.vanguard.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.data.SearchScheduleModelItems;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.ui.BookingListingActivity;
import com.fensaro.vanguard.ui.ClassesActivity;
import com.fensaro.vanguard.utils.CalenderUtils;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/*********************************************************************
 * CustomCalendarFragment --> Responsible showing Custom Calendar.
 *********************************************************************/
public class CustomCalendarFragment extends Fragment implements
		CalendarListViewFragment.OnCalendarItemSelectedListener,
		ClassesListViewFragment.OnSwipeDateListener {

	private View mRootView;

	/**
	 * Not assigned anywhere in this class, so the host must set it before any selection or swipe
	 * callback that reaches setCurrentDate arrives.
	 */
	public IActivityCallback activity;

	private CalendarListViewFragment listViewFragment;

	private ClassesListViewFragment classListFragment;

	private ReservationListViewFragment reservationListFragment;

	private SchedulesListViewFragment scheduleListFragment;

	public TextView tvMonth;

	public TextView tvDayfirst, tvDaySecond, tvDayThird, tvDayFourth,
			tvDayFifth, tvDaySixth, tvDaySeventh;

	private List<String> daysList = new ArrayList<String>();

	private ClassesActivity classActivity;

	private BookingListingActivity bookActivity;

	/**
	 * Static, so every instance shares the count from the most recent newInstance call;
	 * onCreateView and getListingSubFragment both read it.
	 */
	public static int weeks;

	/**
	 * Static and replaced with a new preferences object each time onActivityCreated runs for a
	 * recognised host.
	 */
	private static CSIPreferences csiPrefs;

	private boolean loggedInStatus;

	/**
	 * Filled only through updateSiteName and shown only by updateSiteNameinTV, so it stays null
	 * until a caller stores a name.
	 */
	private String siteDispalyName;

	private TextView tvClubName;

	private OnSwipeTouchListener OnSwipeListener;

	public CustomCalendarFragment() {

	}

	/**
	 * The week count goes into the static field rather than the fragment's arguments, so it is not
	 * tied to this instance.
	 */
	public static Fragment newInstance(int noOfWeeks) {
		CustomCalendarFragment customCalendarFragment = new CustomCalendarFragment();
		weeks = noOfWeeks;
		return customCalendarFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_calendar, container,
				false);
		tvMonth = (TextView) mRootView.findViewById(R.id.tv_month);
		tvClubName = (TextView) mRootView.findViewById(R.id.tv_clubname);
		// initUi must run before setdays and the listener wiring, because it assigns the day text
		// views and creates the list fragments used below.
		initUi();
		setwhiteLabelTextColors();
		// listener and update days
		Calendar cal = Calendar.getInstance();
		// setdays reads indices 0 to 6, so this list must hold at least seven entries or an
		// IndexOutOfBoundsException is thrown.
		daysList = CalenderUtils.getdaysList(cal, weeks);
		setdays();
		listViewFragment.setOnCalendarItemSelectedListener(this);
		classListFragment.setOnCalendarItemSelectedListener(this);
		reservationListFragment.setOnSwipeDateListener(this);
		scheduleListFragment.setOnCalendarItemSelectedListener(this);
		scheduleListFragment.setOnSwipeDateListener(this);

		classListFragment.setOnSwipeDateListener(this);
		OnSwipeListener.setOnSwipeDateListener(this);

		// The sub fragment is attached only after the labels and listeners are ready, because it
		// receives this fragment as its callback target.
		addOrReplaceGridViewFragmentContainer();
		return mRootView;
	}

	/**
	 * Color.parseColor throws IllegalArgumentException if the accent colour string cannot be
	 * parsed, which would stop view creation. setdays applies the same colour to the day labels
	 * again.
	 */
	private void setwhiteLabelTextColors() {
		tvDayfirst.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvDaySecond.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvDayThird.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvDayFourth.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvDayFifth.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvDaySixth.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvDaySeventh.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvMonth.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvClubName.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		/*** If the activity is instance of Booking Listing Activity **/
		if (activity instanceof BookingListingActivity) {
			bookActivity = (BookingListingActivity) activity;
		}
		if (activity instanceof ClassesActivity) {
			classActivity = (ClassesActivity) activity;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		SiteList sitelist;
		String siteName;
		// For the booking host, the site in the shared model wins. Only when the model has none
		// does the name come from preferences, under "StickySiteName" for a logged-in member and
		// "siteName" otherwise. The result is shown directly.
		if (bookActivity != null) {
			sitelist = SearchScheduleModelItems.getInstance().getSiteId();
			csiPrefs = new CSIPreferences(bookActivity);
			loggedInStatus = csiPrefs.getBoolean("isMemberLogged");

			if (loggedInStatus) {
				/*** If sitelist is null Fetched site name from CSI preferences **/
				if (sitelist == null) {
					siteName = new CSIPreferences(getActivity())
							.getString("StickySiteName");
				} else {
					siteName = sitelist.getSiteName();
				}
			} else {
				/*** If sitelist is null Fetched site name from CSI preferences **/
				if (sitelist == null) {
					siteName = new CSIPreferences(getActivity())
							.getString("siteName");
				} else {
					siteName = sitelist.getSiteName();
				}
			}
			updateSiteNameSchedules(siteName);
		}
		// The classes host resolves the name by the same rules, but the label then shows the value
		// stored through updateSiteName.
		if (classActivity != null) {
			csiPrefs = new CSIPreferences(classActivity);
			loggedInStatus = csiPrefs.getBoolean("isMemberLogged");
			sitelist = SearchScheduleModelItems.getInstance().getSiteId();
			if (loggedInStatus) {
				/*** If sitelist is null Fetched site name from CSI preferences **/
				if (sitelist == null) {
					siteName = new CSIPreferences(getActivity())
							.getString("StickySiteName");
				} else {
					siteName = sitelist.getSiteName();
				}
			} else {
				/*** If sitelist is null Fetched site name from CSI preferences **/
				if (sitelist == null) {
					siteName = new CSIPreferences(getActivity())
							.getString("siteName");
				} else {
					siteName = sitelist.getSiteName();
				}
			}
			updateSiteNameinTV();
		}

	}

	/**
	 * Method to set the stored site display name in calendar fragment
	 * */
	public void updateSiteNameinTV() {
		tvClubName.setText(siteDispalyName);
	}

	public void updateSiteName(String siteName) {
		siteDispalyName = siteName;
	}

	/**
	 * Method to set selected site name in calendar fragment
	 * */
	public void updateSiteNameSchedules(String siteName) {
		tvClubName.setText(siteName);
	}

	/**
	 * Method to initlize all ui's comes in fragment
	 */
	private void initUi() {
		// set days width
		WindowManager w = getActivity().getWindowManager();
		Display d = w.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		d.getMetrics(metrics);
		// Each label gets a seventh of the screen width. The float is cast to int before the
		// division, so a 1080-pixel screen gives 1080 / 7 = 154 pixels.
		float itemWeight = metrics.widthPixels;
		// One LayoutParams object is shared by all seven labels, so changing it later resizes
		// every day at once.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.width = (int) itemWeight / 7;
		tvDayfirst = (TextView) mRootView.findViewById(R.id.tv_firstday);
		tvDayfirst.setLayoutParams(params);
		tvDaySecond = (TextView) mRootView.findViewById(R.id.tv_secondday);
		tvDaySecond.setLayoutParams(params);
		tvDayThird = (TextView) mRootView.findViewById(R.id.tv_thirdday);
		tvDayThird.setLayoutParams(params);
		tvDayFourth = (TextView) mRootView.findViewById(R.id.tv_fourthday);
		tvDayFourth.setLayoutParams(params);
		tvDayFifth = (TextView) mRootView.findViewById(R.id.tv_fifthday);
		tvDayFifth.setLayoutParams(params);
		tvDaySixth = (TextView) mRootView.findViewById(R.id.tv_sixthday);
		tvDaySixth.setLayoutParams(params);
		tvDaySeventh = (TextView) mRootView.findViewById(R.id.tv_seventhday);
		tvDaySeventh.setLayoutParams(params);
		listViewFragment = new CalendarListViewFragment();
		OnSwipeListener = new OnSwipeTouchListener(getActivity(), null);
		classListFragment = new ClassesListViewFragment();
		reservationListFragment = new ReservationListViewFragment();
		scheduleListFragment = new SchedulesListViewFragment();

	}

	/**
	 * Method to update days in calendar
	 */
	private void setdays() {
		// Index 0 fills the first column and index 6 the last, in the order CalenderUtils returns.
		tvDayfirst.setText(daysList.get(0));
		tvDaySecond.setText(daysList.get(1));
		tvDayThird.setText(daysList.get(2));
		tvDayFourth.setText(daysList.get(3));
		tvDayFifth.setText(daysList.get(4));
		tvDaySixth.setText(daysList.get(5));
		tvDaySeventh.setText(daysList.get(6));
		tvDayfirst.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvDaySecond.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvDayThird.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvDayFourth.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvDayFifth.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvDaySixth.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
		tvDaySeventh.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));
	}

	/**
	 * Method to create the calendar sub fragment; the static weeks count
	 * is used.
	 * 
	 * @param numweeks
	 *            return fragment
	 */
	public Fragment getListingSubFragment(int numweeks) {
		// The numweeks argument is not read, and this instance is passed in so the sub fragment
		// can report selections back.
		return CalendarSubFragment.newInstance(weeks, CustomCalendarFragment.this);
	}

	/**
	 * Method to Add or Replaces GridView Fragment in Main Fragment Implementaion
	 */
	private void addOrReplaceGridViewFragmentContainer() {
		// The 9 passed here has no effect on the week count.
		CalendarSubFragment subFrgmentinstance = (CalendarSubFragment) getListingSubFragment(9);
		// Replace swaps out any earlier sub fragment in the container, and commitAllowingStateLoss
		// avoids an exception if the activity state has already been saved. The container is then
		// forced visible.
		CustomCalendarFragment.this
				.getFragmentManager()
				.beginTransaction()
				.replace(R.id.listview_container, subFrgmentinstance)
				.commitAllowingStateLoss();
		((FrameLayout) mRootView.findViewById(R.id.listview_container))
				.setVisibility(View.VISIBLE);
	}

	/**
	 * Implemented by the host to receive the date string chosen by a tap or swipe.
	 */
	public interface IActivityCallback {
		public void setCurrentDate(String month);
	}

	@Override
	public void onCalendarItemSelected(String monthCalendar, String date,
			int dayPosition, boolean isSearch) {
		// A search selection sets the static CalendarSubFragment.isSearch flag and updates only
		// the month, without forwarding the date. This method never clears the flag.
		if (isSearch) {
			CalendarSubFragment.isSearch = true;
			updateDayAndMonth(monthCalendar);
		} else {
			activity.setCurrentDate(date);
			updateDayAndMonth(monthCalendar);
		}

	}

	/**
	 * Behaves like a non-search selection: the date goes to the host and the month label is
	 * refreshed.
	 */
	public void onCalendarSearch(String monthCalendar, String date,
			int dayPosition) {
			activity.setCurrentDate(date);
			updateDayAndMonth(monthCalendar);

	}

	/**
	 * Method to update month
	 * 
	 * @param currentDate
	 */
	private void updateDayAndMonth(String currentDate) {
		// Upper-casing with Locale.ENGLISH keeps the result independent of the device locale, so
		// "march" always becomes "MARCH".
		String month = currentDate.toUpperCase(Locale.ENGLISH);
		tvMonth.setText(month);
	}

	/**
	 * Swipes from the list fragments and the touch listener arrive here and are treated like a
	 * non-search selection.
	 */
	@Override
	public void onSwipeItemSelected(String month, String date, int position) {
		activity.setCurrentDate(date);
		updateDayAndMonth(month);

	}

}
