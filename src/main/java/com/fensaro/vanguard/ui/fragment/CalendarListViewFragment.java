/*
 * Shows one week of the calendar as a horizontal day list whose adapter is sized to the screen
 * width. CalendarSubFragment creates one instance per pager page through newInstance, which stores
 * the page index in the arguments. onCreate reads the index back, and onCreateView builds the
 * adapter for that page. A tap maps the pager's current page and the tapped position to an entry
 * in the day list. It then reports the month label and date to the shared static listener and
 * highlights the tapped view.
 */
package com.fensaro.vanguard.ui.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.ui.adapter.CalListArrayAdapter;
import com.fensaro.vanguard.ui.widget.HorizontialListView;
import com.fensaro.vanguard.utils.CalenderUtils;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class CalendarListViewFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	View itemViewPrevious;

	public HorizontialListView mGridView;

	int id;

	public GregorianCalendar month;

	public GregorianCalendar itemmonth;// calendar instances.

	public CalListArrayAdapter caladapter;// adapter instance

	List<String> daysList = new ArrayList<String>();

	public String monthlabel;

	private int mCurrentPage;

	private View mGridlistRootview;

	/**
	 * Static, so every page shares one listener; calling the setter on any instance replaces it
	 * for all of them.
	 */
	public static OnCalendarItemSelectedListener onSelectedListener;

	/**
	 * Generated for Changing listing days.
	 * 
	 */
	public interface OnCalendarItemSelectedListener {
		public void onCalendarItemSelected(String month, String date,
				int selectedPosition, boolean isSearch);
	}

	public static CalendarListViewFragment newInstance(Context context,
			int currentpage, int visiblepage,
			OnCalendarItemSelectedListener mlistener) {
		CalendarListViewFragment fragmentFirst = new CalendarListViewFragment();
		Bundle args = new Bundle();
		// The page index goes into the arguments rather than a field, so it survives the framework
		// recreating the fragment; onCreate reads it back with 0 as the default.
		args.putInt("page_key", currentpage);
		fragmentFirst.setArguments(args);
		return fragmentFirst;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCurrentPage = getArguments().getInt("page_key", 0);

	}

	/**
	 * Builds the week list sized to the screen width.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		WindowManager w = getActivity().getWindowManager();
		Display d = w.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		d.getMetrics(metrics);
		// The full screen width in pixels, passed to the adapter to size the day items.
		Float itemWeight = (float) metrics.widthPixels;
		daysList = CalenderUtils.getWeekDay(CalendarSubFragment.totalweeks);

		mGridlistRootview = inflater.inflate(R.layout.fragment_listview,
				container, false);
		caladapter = new CalListArrayAdapter(getActivity(), mCurrentPage,
				daysList, onSelectedListener, itemWeight);
		// Must run after the inflate above, since it looks up the list inside mGridlistRootview,
		// and before setAdapter, which needs mGridView.
		initUI();
		mGridView.setAdapter(caladapter);
		mGridView.setOnItemClickListener(this);
		return mGridlistRootview;
	}

	/**
	 * Builds the month label for the selected day and notifies the listener.
	 * 
	 * @param calendarPosition
	 */
	private void updateMonth(int calendarPosition, String date) {
		monthlabel = "";
		// Reset before notifying, so a day tap always reaches the listener as not a search.
		CalendarSubFragment.isSearch = false;
		monthlabel = CalenderUtils.convertWeekDaysMouth(caladapter
				.getItem(calendarPosition));
		if (onSelectedListener != null) {
			onSelectedListener.onCalendarItemSelected(monthlabel, date,
					calendarPosition, CalendarSubFragment.isSearch);
		}

	}

	/**
	 * Initialize the UI.
	 */
	private void initUI() {
		mGridView = (HorizontialListView) mGridlistRootview
				.findViewById(R.id.listview);

		month = (GregorianCalendar) GregorianCalendar.getInstance();
		itemmonth = (GregorianCalendar) month.clone();

	}

	public void setOnCalendarItemSelectedListener(
			OnCalendarItemSelectedListener lisenter) {
		onSelectedListener = lisenter;
	}

	/***
	 * onclick listener on each day
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		int currentPos = CalendarSubFragment.mViewPager.getCurrentItem();
		// Each page holds seven days, so the index is the page start plus the tapped position; for
		// example, page 2 and position 3 read index 17.
		String selectedDate = daysList.get((currentPos * 7) + position);
		View selectedview = caladapter.getSelectedView(position, view, null);
		Log.i("on item click", "ccccccc" + selectedDate);
		updateMonth(position, selectedDate);
		CalenderUtils.updateSelectedDate(selectedview, position,
				getActivity());

	}

}
