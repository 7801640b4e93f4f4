/*
 * Splits yyyy-MM-dd and hh:mm a strings into parts and labels, adds events to the device calendar
 * through the calendar provider after a duplicate check, and drives a paged strip of dates. All
 * state is static and shared. getWeekDay fills dateList. A tap goes through updateSelectedDate,
 * which records the cell and its column. Each swipe goes through updateDateOnSwipe, which moves
 * that column one day, turns CalendarSubFragment.mViewPager when it crosses a seven-day edge, then
 * repaints and notifies the listener. Dates are looked up as page * 7 + column, so dateList must
 * be filled before any swipe.
 */
package com.fensaro.vanguard.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.ui.fragment.CalendarListViewFragment;
import com.fensaro.vanguard.ui.fragment.CalendarSubFragment;
import com.fensaro.vanguard.ui.fragment.ClassesListViewFragment;
import com.fensaro.vanguard.ui.widget.HorizontialListView;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("DefaultLocale")
public class CalenderUtils {
	
	/**
     * Constructor
     */
	private CalenderUtils() {
		throw new IllegalAccessError("Utility class");
	}
	
	
	/**
	 * getdaysList clears and refills this same instance on every call, so a list it returned
	 * earlier changes as well.
	 */
	private static List<String> weekdays = new ArrayList<>();
	/**
	 * The selected column within the current seven-day page; the swipe logic keeps it between 0
	 * and 6.
	 */
	private static int PreviousDatePosition ;
	/**
	 * The cell last drawn as selected. It is null until the first selection, and higlightSelection
	 * reads it, so it must be set before that method runs.
	 */
	private static View itemViewPrevious = null ;
	/**
	 * Dates as yyyy-MM-dd text; the swipe code reads it at page * 7 + column and takes size / 7 -
	 * 1 as the last page, so 28 dates make page 3 the last.
	 */
	private static List<String> dateList = new ArrayList<>( );
	
	public static List<String> getDateList() {
		return dateList;
	}
	public static void setDateList(List<String> dateList) {
		CalenderUtils.dateList = dateList;
	}
	
	
	/**
	 * Returns the day of the month as two digits, so the fifth gives "05". Returns null when the
	 * text does not parse, because the exception is caught.
	 */
	public static String convertWeekDays(String date) 
	{
		String formattedDate = null;
		try {
			DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
			DateFormat targetFormat = new SimpleDateFormat("dd", Locale.ENGLISH);
			Date date12 = originalFormat.parse(date);
			formattedDate = targetFormat.format(date12);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return formattedDate;
	}

	/**
	 * Same parse as convertWeekDays, but returns the two-digit month "01" to "12", or null on bad
	 * input.
	 */
	public static String convertMonth(String date) 
	{
		String formattedDate = null;
		try {
			DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
			DateFormat targetFormat = new SimpleDateFormat("MM", Locale.ENGLISH);
			Date date12 = originalFormat.parse(date);
			formattedDate = targetFormat.format(date12);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return formattedDate;
	}
	/**
	 * Returns the four-digit year, or null when the input is not yyyy-MM-dd.
	 */
	public static String convertYear(String date) 
	{
		String formattedDate = null;
		try {
			DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
			DateFormat targetFormat = new SimpleDateFormat("yyyy", Locale.ENGLISH);
			Date date12 = originalFormat.parse(date);
			formattedDate = targetFormat.format(date12);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return formattedDate;
		
	}
	/**
	 * Pads 0 to 9 with a leading zero, so 7 gives "07"; 10 and above come back unchanged.
	 */
	public static String checkDigit(int number) {
		return number <= 9 ? "0" + number : String.valueOf(number);
	}
	
	
	/**
	 * <Description Add a new event to the device's calendar >
	 * 
	 * @param ctx
	 * @param classDate
	 * @param classStartTime
	 * @param classEndTime
	 * @param classType
	 * @param desc
	 * @return id of the inserted event, or an empty string
	 */


	public static String insertEvent(Context ctx,String classDate,String classStartTime,String classEndTime,String classType,String desc) { 

		Date dtEnd = null, dtstart =null; 
		String uri_id = "";
		try {
			// MM/dd/yyyy'T'hh:mm a

			SimpleDateFormat startTime = new SimpleDateFormat("MM/dd/yyyy'T'hh:mm a",Locale.ENGLISH);

			// Both instants share classDate in MM/dd/yyyy form, and each time must look like
			// "07:30 PM". A ParseException is caught below and leaves the result empty.
			dtstart = startTime.parse(classDate+"T"+classStartTime);
			dtEnd = startTime.parse(classDate+"T"+classEndTime);

			// A duplicate means a row with the same title and the exact start in epoch
			// milliseconds, the same value stored in DTSTART below.
			if(isEventInCal(ctx, classType, dtstart.getTime()+""))
			{
				Toast.makeText(ctx, "The event already exists in calendar.", Toast.LENGTH_SHORT).show();
				return "";
			}

			ContentResolver cr = ctx.getContentResolver();

			ContentValues values = new ContentValues(); 

			// The times were parsed in the default zone, and the same zone is stored with the
			// event, so the event shows at the entered clock time.
			TimeZone timeZone = TimeZone.getDefault(); 
			values.put(CalendarContract.Events.DTSTART, dtstart.getTime()); 
			values.put(CalendarContract.Events.DTEND, dtEnd.getTime()); 
			values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
			values.put(CalendarContract.Events.TITLE, classType); 
			values.put(CalendarContract.Events.DESCRIPTION, desc); 

			// The event goes into the first calendar that takes new events; without one nothing is
			// added.
			Cursor calendars = cr.query(CalendarContract.Calendars.CONTENT_URI, new String[] {CalendarContract.Calendars._ID},
					CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + ">=?",
					new String[] {String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)}, null);
			// Takes the id from the first row with contributor access or higher, or -1 when the
			// query gives null or no rows.
			long calendarId = calendars != null && calendars.moveToFirst() ? calendars.getLong(0) : -1;
			if (calendars != null) {
				calendars.close();
			}
			if (calendarId < 0) {
				return "";
			}
			values.put(CalendarContract.Events.CALENDAR_ID, calendarId); 

			// The returned uri ends in the new row's id, so ".../events/42" gives "42".
			Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values); 
			Log.d("CSI","uri is hrs "+uri);
			String []str1 = uri.getPath().split("/");
			// get id from the uri
			uri_id = (str1[str1.length-1]); 
		} catch (ParseException e1) { 
			e1.printStackTrace(); 
		} 
		return uri_id;
	} 




	/**
	 * <Description function to avoid duplicate event> 
	 * 
	 * @param context
	 * @param cal_meeting_id
	 * @param date
	 * @return
	 */

	public static boolean isEventInCal(Context context,String cal_meeting_id,String date){
		ContentResolver cr = context.getContentResolver();
		String[] EVENT_PROJECTION = new String[] {
				"title",
		"dtstart"
		};
		// Compares dtstart as the text of epoch milliseconds; returns true when at least one row
		// matches both title and start.
		Cursor cursor = cr.query(Uri.parse("content://com.android.calendar/events"), 
				EVENT_PROJECTION, 
				" title=? AND dtstart=? ", 
				new String[]{cal_meeting_id,date}, 
				null);

		return cursor.moveToFirst();

	}

	@SuppressLint("DefaultLocale")
	public static String convertintoweekdays(Calendar nowCal)
	{
		// Date.toString begins with the three-letter English day name, so the text before the
		// first space gives values like "MON".
		String temp = nowCal.getTime().toString();
		String day = temp.substring(0, temp.indexOf(" ")).toUpperCase(Locale.getDefault());
		return day;
	}

	/**
	 * <Description method is used to get the hours from the date/>
	 * @param strDate
	 * @return
	 */
	public static int getHours(String strDate)
	{
		int hours = 0;
		try {

			// Turns 12-hour text into the 24-hour hour, so "02:15 PM" gives 14. Returns 0 when
			// parsing fails.
			DateFormat sdf1=new SimpleDateFormat("hh:mm a",Locale.ENGLISH);
			DateFormat sdf2=new SimpleDateFormat("HH",Locale.ENGLISH);
			Date date=sdf1.parse(strDate);
			Log.d("CSI", "hours is "+Integer.parseInt(sdf2.format(date)));

			hours =Integer.parseInt(sdf2.format(date));

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return hours;
	}


	public static String getMinutes(String strDate)
	{
		// The input itself is returned when parsing fails; otherwise the result is the two-digit
		// minutes, such as "15".
		String minutes= strDate;
		try {

			DateFormat sdf1=new SimpleDateFormat("HH:mm a",Locale.ENGLISH);
			DateFormat sdf2=new SimpleDateFormat("mm",Locale.ENGLISH);
			Date date=sdf1.parse(strDate);
			Log.d("CSI", "mins is "+Integer.parseInt(sdf2.format(date)));
			minutes = sdf2.format(date);


		} catch (ParseException e) {
			e.printStackTrace();
		}
		return minutes;
	}
	@SuppressLint("SimpleDateFormat")
	public static String convertWeekDaysMouth(String date) 
	{
		String formattedDate = null;
		try {
			DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
			// Gives the short month name followed by the four-digit year.
			DateFormat targetFormat = new SimpleDateFormat("MMM yyyy", Locale.ENGLISH);
			Date date12 = originalFormat.parse(date);
			formattedDate = targetFormat.format(date12);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return formattedDate;
	}

	/**
	 * Adds weeks * 7 day names starting at rightnow, and advances the caller's Calendar by that
	 * many days.
	 */
	public static List<String> getdaysList(Calendar rightnow, int weeks) {
		weekdays.clear();

		for (int i = 0; i < weeks* 7; i++) {

			weekdays.add(CalenderUtils.convertintoweekdays(rightnow));

			rightnow.add(Calendar.DATE, 1);

			rightnow.getTime().toString();

		}
		return weekdays;
	}

	public static void updateSelectedDate(View view, int position, Activity activity)
	{
		TextView tvdate = (TextView) view.findViewById(R.id.item);

		// The first tap has no earlier cell to clear; later taps repaint the old cell through
		// higlightSelection.
		if(itemViewPrevious!=null)
			higlightSelection(view, activity);

		itemViewPrevious = view;

		// The tapped cell gets accent text and the underline, and its position becomes the column
		// that swipes step from.
		tvdate.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvdate.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, R.drawable.highlightline);
		PreviousDatePosition = position;
	}


	public static List<String> getWeekDay(int totalWeeks)
	{
		dateList.clear();

		//clear previous data if any

		Calendar now = Calendar.getInstance();

		@SuppressLint("SimpleDateFormat") DateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd", Locale.ENGLISH);

		// For more than 8 weeks, the list starts 7 days back and holds totalWeeks * 8 dates, so 10
		// weeks give 80. Otherwise it starts today with totalWeeks * 7 dates, so 4 weeks give 28.
		if (totalWeeks > 8) {

			now.add(Calendar.DATE, -7);
			for (int i = 0; i < totalWeeks * 8; i++) {

				dateList.add(format.format(now.getTime()));
				now.add(Calendar.DATE, 1);
			}

		}else {

			now.add(Calendar.DATE, 0);

			for (int i = 0; i < totalWeeks * 7; i++)
			{
				dateList.add(format.format(now.getTime()));
				now.add(Calendar.DATE, 1);
			}
		}

		return dateList;
	}

	public static void updateDateOnSwipe(boolean swiperight, ClassesListViewFragment.OnSwipeDateListener listener, Activity activity) 
	{
		// A right swipe at column 6 of the last page changes nothing and calls nothing. At column
		// 6 of any other page it turns to column 0 of the next page. In every other case it moves
		// one column right.
		if (swiperight) {
			if (CalendarSubFragment.mViewPager.getCurrentItem() == ((dateList.size() / 7) - 1) && PreviousDatePosition + 1 > 6) {
				Log.i("Do Nothing", "last Page");
			} 
			else if ( CalendarSubFragment.mViewPager.getCurrentItem() !=  ((dateList.size() / 7) - 1)
					&& (PreviousDatePosition + 1) > 6) {
				// Moving past column 6 opens column 0 of the next page.
				PreviousDatePosition = 0;
				CalendarSubFragment.mViewPager.setCurrentItem(CalendarSubFragment.mViewPager.getCurrentItem() + 1, true);


				// The index is read after setCurrentItem, so page 1, column 0 gives index 7.
				String selectedDate = dateList.get((CalendarSubFragment.mViewPager.getCurrentItem() * 7) + PreviousDatePosition);

				UpdateDatePosition(selectedDate,listener,activity);

			} else {
				PreviousDatePosition++;

				String selectedDate = dateList.get((CalendarSubFragment.mViewPager.getCurrentItem() * 7) + PreviousDatePosition);

				UpdateDatePosition(selectedDate,listener,activity);
			}
		} else {
			// A left swipe mirrors this. Column 0 of a later page goes to column 6 of the previous
			// page, column 0 of page 0 stays put with no callback, and otherwise the column drops
			// by one.
			if (CalendarSubFragment.mViewPager.getCurrentItem() != 0 && PreviousDatePosition - 1 < 0) {
				PreviousDatePosition = 6;
				CalendarSubFragment.mViewPager.setCurrentItem(CalendarSubFragment.mViewPager.getCurrentItem() - 1, true);

				String selectedDate = dateList.get((CalendarSubFragment.mViewPager.getCurrentItem() * 7) + PreviousDatePosition);

				UpdateDatePosition(selectedDate,listener,activity);

			} else if (CalendarSubFragment.mViewPager.getCurrentItem() == 0 && PreviousDatePosition - 1 < 0) {
				PreviousDatePosition = 0;
			} else {
				PreviousDatePosition--;

				String selectedDate = dateList.get((CalendarSubFragment.mViewPager.getCurrentItem() * 7) + PreviousDatePosition);

				UpdateDatePosition(selectedDate,listener,activity);
			}
		}
	}

	@SuppressWarnings("unused")
	private static void UpdateDatePosition(String selectedDate, ClassesListViewFragment.OnSwipeDateListener listener, Activity activity)
	{
		try
		{
			String month = CalenderUtils.convertWeekDaysMouth(selectedDate);

			CalendarListViewFragment currentFragment = (CalendarListViewFragment)CalendarSubFragment.mPageReference.get(CalendarSubFragment.mViewPager.getCurrentItem());

			HorizontialListView hListView = (HorizontialListView) currentFragment.getView().findViewById(R.id.listview);

			View childview = hListView.getChildAt(PreviousDatePosition);

			higlightSelection(childview, activity);

			itemViewPrevious = childview;

			listener.onSwipeItemSelected(month, selectedDate, PreviousDatePosition);

		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the underline from itemViewPrevious and gives it accent text, then draws view with
	 * black text and the underline; itemViewPrevious must be non-null here.
	 */
	private static void higlightSelection(View view, Activity activity)
	{

		TextView tvcurrentdate = (TextView) view.findViewById(R.id.item);



		TextView tvdateprev = (TextView) itemViewPrevious.findViewById(R.id.item);

		tvdateprev.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
		tvdateprev.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);



		tvcurrentdate.setTextColor(Color.BLACK);
		tvcurrentdate.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, R.drawable.highlightline);
	}

	/**
	 * Formats 24-hour input as 12-hour text with an unpadded hour, so 0 and 5 give "12:05 AM", and
	 * 13 and 30 give "1:30 PM".
	 */
	public static String getTime(Integer currentHour, Integer currentMinute) 
	{
		String am_pm = "";

		Calendar datetime = Calendar.getInstance();
		datetime.set(Calendar.HOUR_OF_DAY, currentHour);
		datetime.set(Calendar.MINUTE, currentMinute);

		if (datetime.get(Calendar.AM_PM) == Calendar.AM)
			am_pm = "AM";
		else if (datetime.get(Calendar.AM_PM) == Calendar.PM)
			am_pm = "PM";

		String strHrsToShow = (datetime.get(Calendar.HOUR) == 0)?"12":datetime.get(Calendar.HOUR)+"";
		return  strHrsToShow + ":" + CalenderUtils.checkDigit(datetime.get(Calendar.MINUTE)) + " " + am_pm;
	}
}
