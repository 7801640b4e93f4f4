/*
 * A dialog for picking a month and year, used for expiry dates. The constructor hides the picker's
 * day column through both a system view id and reflection on DatePicker's internal fields, so only
 * month and year remain. setDateTime loads a date and makes this dialog the picker's change
 * listener, and each change rewrites the title as month and year. The static initDate clamps any
 * DatePicker between the date captured when the class loaded and a fixed maximum year and month
 * with a day cap given by the caller.
 */
package com.fensaro.vanguard.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;

import com.fensaro.vanguard.R;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

/**
 * This widget is display to show date time selection dialog
 */
public class DateTimePickerDialog extends AlertDialog implements DatePicker.OnDateChangedListener {


	private DatePicker mDatePicker;
	
	/**
	 * Holds the date shown in the title. Each picker change replaces it with a new instance.
	 */
	private Calendar mCalendar;
	/**
	 * Read once when the class loads, so the minimum bounds below are the load-time date and stay
	 * the same for the life of the process.
	 */
	static final Calendar calender = Calendar.getInstance();
	private static int minYear1 = calender.get(Calendar.YEAR);
	private static int minMonth1 = calender.get(Calendar.MONTH);
	private static int minDay1 = calender.get(Calendar.DAY_OF_MONTH);

	/**
	 * These static bounds are shared by every picker passed to initDate.
	 */
	private static int maxYear = 2015;
	private static int maxMonth = 0;
	private static int minDay = minDay1;
	private static int minYear = minYear1;
	private static int minMonth = minMonth1;
	
	public Date getDate() {
		Calendar cal = Calendar.getInstance();
		// The result carries the picker's year, month and day with the current time of day, since
		// Helper fills it from Calendar.getInstance().
		cal.setTime(Helper.getDateFromDatePicker(mDatePicker));
		return cal.getTime();
	}
	public DateTimePickerDialog(Context context) {
		super(context);
		View customView = getLayoutInflater().inflate(R.layout.reminder_picker, null);
		setView(customView);
		mDatePicker = (DatePicker) customView.findViewById(R.id.dpReminder);
		
		// Looks up the framework's id for the day field and hides that view, so the picker shows
		// only month and year.
		mDatePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);

		 try {
			 Field[] f = mDatePicker.getClass().getDeclaredFields();
	            for (Field field : f) {
	                // Internal field names differ between DatePicker implementations, so both
	                // names are checked. Any match is hidden, with failures only logged.
	                if (field.getName().equals("mDaySpinner")||field.getName().equals("mDayPicker")) {
	                	field.setAccessible(true);
	                    Object yearPicker = field.get(mDatePicker);
	                    Log.d("CSI","Used month "+yearPicker);
	                ((View)yearPicker).setVisibility(View.GONE);
	                }
	            
			 }	
		}catch (SecurityException e) {
			Log.d("ERROR", e.getMessage());
		} catch (IllegalArgumentException e) {
			Log.d("ERROR", e.getMessage());
		} catch (IllegalAccessException e) {
			Log.d("ERROR", e.getMessage());
		}
		
		mCalendar = Calendar.getInstance();
		setTitle("Enter Expiry Date");
	}
	
	/** init DatePicker with max , min date.
	 * @param datePicker
	 * @param maxDate
	 */
	public static void initDate(DatePicker datePicker , final int maxDate ){
		// Blocks focus for the picker's inner fields so they can't take focus.
		datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		// Starts the picker at the minimum date, and the listener pulls any later change back
		// inside the bounds. For example, a change to minYear and minMonth with day minDay-1
		// becomes the minimum date itself.
		datePicker.init(minYear, minMonth, minDay, new DatePicker.OnDateChangedListener() {

			@Override
			public void onDateChanged(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {

				// When the maximum lies before the minimum only the minimum is applied, so the two
				// bounds never keep moving the date between each other.
				boolean maxBeforeMin = maxYear < minYear
						|| (maxYear == minYear && (maxMonth < minMonth
								|| (maxMonth == minMonth && maxDate < minDay)));

				if (!maxBeforeMin && (year > maxYear
						|| (monthOfYear > maxMonth && year == maxYear)
						|| (dayOfMonth > maxDate && year == maxYear && monthOfYear == maxMonth))) {

					view.updateDate(maxYear, maxMonth, maxDate);

				} else if (year < minYear
						|| (monthOfYear < minMonth && year == minYear)
						|| (dayOfMonth < minDay && year == minYear && monthOfYear == minMonth))

					view.updateDate(minYear, minMonth, minDay);

			}

		});
		
	}

	public void setDateTime(Calendar cal) {
		// Copies the caller's time into this dialog's own calendar, so later changes do not alter
		// the passed Calendar.
		mCalendar.setTime(cal.getTime());

		// DatePicker.init replaces any earlier date-change listener, so after this call this
		// dialog's onDateChanged receives the changes.
		mDatePicker.init(mCalendar.get(Calendar.YEAR),
				mCalendar.get(Calendar.MONTH),
				mCalendar.get(Calendar.DAY_OF_MONTH), this);
		// NORMAL_DAY_OF_WEEK_FORMAT gives month name and year, matching the picker with its day
		// column hidden.
		String title = Helper.dateToString(mCalendar.getTime(),Helper.NORMAL_DAY_OF_WEEK_FORMAT);
		setTitle(title);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		mCalendar = Calendar.getInstance();
		// set(y, m, d) keeps the current time of day from getInstance(); only the month and year
		// reach the title.
		mCalendar.set(year, monthOfYear, dayOfMonth);
		String title = Helper.dateToString(mCalendar.getTime(),Helper.NORMAL_DAY_OF_WEEK_FORMAT);
		setTitle(title);
	}
}
