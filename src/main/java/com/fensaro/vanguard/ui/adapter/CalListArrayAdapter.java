/*
 * Supplies one seven-cell row of day labels for a paged calendar. Each adapter instance holds its
 * own page number and reads its days from a shared flat list at page*7 plus position. getView also
 * decides whether a cell should be preselected by comparing it against static state in
 * CalendarSubFragment, ClassesActivity and BookingListingActivity. On a match it reports the day
 * and month through the listener and clears those static values.
 */
package com.fensaro.vanguard.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.ui.BookingListingActivity;
import com.fensaro.vanguard.ui.ClassesActivity;
import com.fensaro.vanguard.ui.fragment.CalendarListViewFragment;
import com.fensaro.vanguard.ui.fragment.CalendarSubFragment;
import com.fensaro.vanguard.utils.CalenderUtils;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class CalListArrayAdapter.
 */
public class CalListArrayAdapter extends ArrayAdapter<String>
{
	/**
	 * Flat list of day strings covering every page. It needs at least (page + 1) * 7 entries for
	 * any page shown, or the lookups in getView throw.
	 */
	public List<String> days = new ArrayList<String>();
	CalendarListViewFragment.OnCalendarItemSelectedListener calendarlistener;
	private final Context context;
	private final Activity activity;
	int mCurrentPage;
	private final float itemWidth;

	/**
	 * Instantiates a new cal list array adapter.
	 *
	 * @param context the context
	 * @param cpage the cpage
	 * @param weekdaysList the weekdays list
	 * @param listner the listner
	 * @param itemWidth the item width
	 */
	public CalListArrayAdapter(Context context, int cpage,
			List<String> weekdaysList, CalendarListViewFragment.OnCalendarItemSelectedListener listner,
			float itemWidth)
	{
		super(context, cpage);
		this.calendarlistener=listner;
		this.context = context;
		this.mCurrentPage = cpage;
		this.days = weekdaysList;
		this.itemWidth = itemWidth;
		// The context must be an Activity, or this cast throws ClassCastException when the adapter
		// is built.
		activity = (Activity) context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		View rowView = convertView;
		ListRecordHolder lstholder = new ListRecordHolder();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		android.widget.LinearLayout.LayoutParams params=new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

		// reuse views
		if (rowView == null)
		{
			rowView = inflater.inflate(R.layout.calendar_item, parent, false);
			// Width is applied only when a cell is first inflated, so recycled cells keep their
			// earlier width. For example, an itemWidth of 700 gives cells 100 pixels wide.
			params.width=(int) (itemWidth/7);
			// configure view holder
			lstholder.tvdate = (TextView) rowView.findViewById(R.id.item);
			lstholder.tvdate.setLayoutParams(params);
			rowView.setTag(lstholder);

		}
		else
		{
			// fill data
			lstholder = (ListRecordHolder) rowView.getTag();
		}
		// Index example: page 2, position 3 reads days.get(2 * 7 + 3), which is entry 17.
		lstholder.tvdate.setText(CalenderUtils.convertWeekDays(days
				.get((mCurrentPage * getCount()) + position)));
		lstholder.tvdate
				.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));

		/**
		 * To set default date and add background
		 * color to selected item
		 * */
		if(mCurrentPage == CalendarSubFragment.mViewPager.getCurrentItem() && position ==ClassesActivity.searchPosition) {
			// Reached only when this page is the pager's current page, so the pager index used
			// below equals mCurrentPage. searchPosition is reset to 0 before notifying.
			ClassesActivity.searchPosition = 0;
			String selectedDate = days.get((CalendarSubFragment.mViewPager.getCurrentItem()*7) + position);
			String month=CalenderUtils.convertWeekDaysMouth(days
					.get((mCurrentPage * 7) + position));
			if (calendarlistener!=null) {
				// isSearch is forwarded as it stands and is cleared only when a listener exists.
				calendarlistener.onCalendarItemSelected(month, selectedDate, position, CalendarSubFragment.isSearch);
				CalendarSubFragment.isSearch=false;
			}
			CalenderUtils.updateSelectedDate(rowView,position,activity);

		}
		if(position == BookingListingActivity.searchPosition &&
				BookingListingActivity.isSearch) {

			// This branch does not check that this page is current. selectedDate therefore comes
			// from the pager's page while the month comes from this adapter's page.
			String selectedDate = days.get((CalendarSubFragment.mViewPager.getCurrentItem()*7) + position);
			String mMonth = CalenderUtils.convertWeekDaysMouth(days
					.get((mCurrentPage * 7) + position));

			if (calendarlistener!=null) {
				calendarlistener.onCalendarItemSelected(mMonth, selectedDate, position, CalendarSubFragment.isSearch);
				CalendarSubFragment.isSearch=false;
			}
			// Cleared whether or not a listener received the selection.
			BookingListingActivity.isSearch = false;
			CalenderUtils.updateSelectedDate(rowView,position,activity);
		}


		return rowView;
	}

	public View getSelectedView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		return rowView;
	}

	/**
	 * The Class ListRecordHolder.
	 */
	class ListRecordHolder 
	{
		TextView tvdate;
	}

	@Override
	public int getCount()
	{
		return 7;
	}

	@Override
	public String getItem(int position)
	{
		// Uses the pager's current page rather than mCurrentPage, so it matches getView only for
		// the visible page's adapter.
		return days.get((CalendarSubFragment.mViewPager.getCurrentItem()*getCount()) + position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}


	public int getItemPosition(int position){

		// Same flat index that getView uses for the label, taken from this adapter's own page.
		return (mCurrentPage * getCount()) + position;
	}
}
