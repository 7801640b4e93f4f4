/*
 * Hosts the week calendar: a ViewPager whose adapter creates one CalendarListViewFragment per
 * week, plus a flat list of formatted dates that the pages index seven at a time. newInstance must
 * be called first, because it sets the static week count and listener that onCreateView,
 * getWeekDay and the adapter read. When the user turns to a page outside search mode, the first
 * date of that week goes to the listener and the first day view is highlighted. Pages are tracked
 * in the static mPageReference map so the page listener can reach the fragment for a position.
 */
package com.fensaro.vanguard.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.ui.BookingListingActivity;
import com.fensaro.vanguard.ui.widget.HorizontialListView;
import com.fensaro.vanguard.utils.CalenderUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CalendarSubFragment extends Fragment {

	/**
	 * Static so CalendarListViewFragment can read the current page when it maps a tap to a date.
	 */
	public static ViewPager mViewPager;

	public CalendarPagerAdapter mPagerAdapter;

	@SuppressLint("UseSparseArrays")
	public static final HashMap<Integer, Fragment> mPageReference = new HashMap<Integer, Fragment>();

	public CalendarListViewFragment calendarListViewFragment;

	/**
	 * Set by newInstance; a value above eight changes both the starting page and the date range
	 * built in getWeekDay.
	 */
	static int totalweeks;

	final List<String> daysList = new ArrayList<String>();

	static CalendarListViewFragment.OnCalendarItemSelectedListener onSelectedListener;

	/**
	 * Created for handling listing counts.
	 */
	public interface ChangeListingCountListener {
		void notifyTochangeListingCount();
	}

	public static HorizontialListView hListView;
	public static boolean isSearch = false;

	public static Fragment newInstance(int weeksnum,
			CalendarListViewFragment.OnCalendarItemSelectedListener mlistener) {
		totalweeks = weeksnum;
		onSelectedListener = mlistener;
		CalendarSubFragment sampleFragment = new CalendarSubFragment();

		return sampleFragment;
	}

	/**
	 * Function to create the view of the calendar.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		calendarListViewFragment = new CalendarListViewFragment();

		final View mRootView = inflater.inflate(R.layout.sub_fragment,
				container, false);
		mPagerAdapter = new CalendarPagerAdapter(getActivity(),
				getFragmentManager(), totalweeks);
		mViewPager = (ViewPager) mRootView.findViewById(R.id.pager);
		mViewPager.setAdapter(mPagerAdapter);
		// With more than eight weeks the date list starts seven days back, so index 7, the start
		// of page 1, is today; otherwise page 0 starts today.
		if (totalweeks > 8) {
			mViewPager.setCurrentItem(1);
		} else {
			mViewPager.setCurrentItem(0);
		}

		// Fills daysList once the pager is set up; the page listener registered next reads from
		// it.
		getWeekDay();
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(final int arg0) {
				if (!BookingListingActivity.isSearch) {
					int currentPos = mViewPager.getCurrentItem();
					// Index of the first day of the selected week, at seven days per page.
					String selectedDate = daysList.get(currentPos * 7);
					// Only pages still alive in mPageReference are found; destroyItem removes
					// them and instantiateItem records every page the pager creates or restores.
					CalendarListViewFragment currentFragment = (CalendarListViewFragment) mPageReference
							.get(arg0);

					hListView = (HorizontialListView) currentFragment.getView()
							.findViewById(R.id.listview);

					if (!daysList.isEmpty()) {
						String month = CalenderUtils
								.convertWeekDaysMouth(daysList.get(currentPos * 7));
						Log.d("CSI", "Used month " + month);
						View childview = hListView.getChildAt(0);
						if (onSelectedListener != null) {
							// Always reports position 0, the first day of the week, together with
							// the current static isSearch flag.
							onSelectedListener.onCalendarItemSelected(month,
									selectedDate, 0, isSearch);
						}

						if (childview != null) {
							CalenderUtils.updateSelectedDate(childview,
									0, getActivity());
						}

					}
				}

			}

			@Override
			public void onPageScrolled(final int arg0, final float arg1,
					final int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(final int arg0) {
			}
		});
		return mRootView;
	}

	/*
	 * Fills daysList with the dates to show, starting a week back when more
	 * than eight weeks are shown.
	 */

	public void getWeekDay() {
		// Example: 10 weeks starts seven days before today and adds 80 dates, while 4 weeks starts
		// today and adds 28 dates. Dates are one day apart, formatted as yyyy-MM-dd with an
		// English locale.
		Calendar calendar = Calendar.getInstance();
		daysList.clear();
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		int totalDates = 0;
		if (totalweeks > 8) {
			calendar.add(Calendar.DAY_OF_MONTH, -7);
			totalDates = totalweeks * 8;
			for (int index = 0; index < totalDates; index++) {
				daysList.add(df.format(calendar.getTime()));
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			}
		} else {
			calendar.add(Calendar.DAY_OF_MONTH, 0);
			totalDates = totalweeks * 7;
			for (int index = 0; index < totalDates; index++) {
				daysList.add(df.format(calendar.getTime()));
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			}

		}
	}

	/**
	 * Pager adapter creating one week fragment per page.
	 */

	public class CalendarPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Context of the base adapter class
		 */
		private final Context mContext;

		/**
		 * The total pages to display.
		 */
		private final int mTotalPage;

		private Fragment[] mFragments;

		public CalendarPagerAdapter(final Context context,
				final FragmentManager fm, final int totalPage) {
			super(fm);
			mContext = context;
			mTotalPage = totalPage;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Fragment getItem(final int position) {
			// Each call builds a fresh array of mTotalPage slots. Only the slot at position is
			// filled, and that fragment is also recorded in mPageReference.
			mFragments = new Fragment[mTotalPage];

			for (int pageCount = 0; pageCount < mTotalPage; pageCount++) {
				if (pageCount == position) {
					mFragments[position] = CalendarListViewFragment
							.newInstance(mContext, pageCount,
									mViewPager.getCurrentItem(),
									onSelectedListener);
					mPageReference.put(position, mFragments[position]);
				}
			}
			return mFragments[position];
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public int getCount() {
			return mTotalPage;
		}

		@Override
		public Object instantiateItem(final ViewGroup container, final int position) {
			Object item = super.instantiateItem(container, position);
			// Pages restored from saved state skip getItem, so record them here as well.
			mPageReference.put(position, (Fragment) item);
			return item;
		}

		@Override
		public void destroyItem(final ViewGroup container, final int position,
				final Object object) {
			super.destroyItem(container, position, object);
			mPageReference.remove(position);
		}
	}
}
