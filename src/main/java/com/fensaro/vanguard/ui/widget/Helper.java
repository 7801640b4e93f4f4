/*
 * Static date and time text helpers used by the widget package. They format Dates and DatePicker
 * values, and they convert date strings between layouts such as yyyy-MM-dd, MM/dd/yyyy, dd/MM/yyyy
 * and the ISO-style pattern. Each call builds its own SimpleDateFormat with Locale.ENGLISH, so
 * month and weekday names do not depend on the device language and no formatter is shared between
 * threads. Some converters throw ParseException, while the convertX methods print the error and
 * return null.
 */
package com.fensaro.vanguard.ui.widget;

import android.widget.DatePicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This Helper class helps to manage Date formats.
 */

public class Helper {


	/**
	 * Month name and year only: the picker dialogs use this format for their titles.
	 */
	public static final String NORMAL_DAY_OF_WEEK_FORMAT = "MMMM , yyyy";
	/**
	 * Two-digit month followed by two-digit year, as used by isValidDate.
	 */
	public static final String SHORT_FORMAT = "MMyy";
	public static final String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
	public static final String ISO_FORMAT_DDMMYY = "dd/MM/yyyy";
	public static final String ISO_FORMAT_MMDDYY = "MM/dd/yyyy";

	/** Convert date to string.
	 * @param date
	 * @param strDateFormate
	 * @return
	 */
	public static String dateToString(Date date, String strDateFormate) {
		SimpleDateFormat simpledateformat = new SimpleDateFormat(
				strDateFormate, Locale.ENGLISH);
		return simpledateformat.format(date);
	}

	/**
	 * Reads only year, month and day from the picker. The returned Date keeps the current hour,
	 * minute and second from Calendar.getInstance().
	 */
	public static Date getDateFromDatePicker(DatePicker datePicker) {
		int day = datePicker.getDayOfMonth();
		int month = datePicker.getMonth();
		int year = datePicker.getYear();

		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, day);

		return calendar.getTime();
	}

	/** get UTC date format.
	 * @param date
	 * @return
	 * @throws ParseException
	 */
	public static String getUTCdate(String date) throws ParseException
	{   
		// The input is read in the device's default time zone as local midnight.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);  
		Date   startDate = df.parse(date);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.ENGLISH);
		TimeZone utc = TimeZone.getTimeZone("UTC"); 
		// Formatting in UTC shifts that midnight by the device's offset; at UTC+2, an input day D
		// comes out as the day before D at T22:00:00.
		sdf.setTimeZone(utc);
		return	sdf.format(startDate);
	}
	/**
	 * Get date format as dd/MM/yyyy
	 * @param date
	 * @return
	 * @throws ParseException
	 */
	public static String getDate(String date) throws ParseException
	{   

		// SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
		// failing; a month of 13 becomes January of the next year.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
		Date   startDate = df.parse(date);

		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);

		return	sdf.format(startDate);
	}

	/**
	 * Get date format as MM/dd/yyyy
	 * @param date
	 * @return
	 * @throws ParseException
	 */
	public static String getDateMMDDYYYY(String date) throws ParseException
	{   

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);

		Date   startDate = df.parse(date);
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy",Locale.ENGLISH);

		return	sdf.format(startDate);
	}

	/**
	 * Get date format as yyyy-MM-dd
	 * @param date
	 * @return
	 * @throws ParseException
	 */
	public static String getDateYYYYMMDD(String date) throws ParseException
	{   
		// The reverse of getDateMMDDYYYY: it takes MM/dd/yyyy text and returns yyyy-MM-dd.
		DateFormat df = new SimpleDateFormat("MM/dd/yyyy",Locale.ENGLISH);

		Date   startDate = df.parse(date);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);

		return	sdf.format(startDate);
	}

	public static String getUTCTime(String time) throws ParseException
	{

		// Converts 12-hour text with an AM/PM marker, such as 02:30 PM, to 24-hour 14:30:00 in the
		// same zone; the seconds are always 00 because the input has none.
		DateFormat df = new SimpleDateFormat("hh:mm aa",Locale.ENGLISH); 
		DateFormat outputformat = new SimpleDateFormat("HH:mm:ss",Locale.ENGLISH);
		Date date = df.parse(time);
		return	outputformat.format(date);
	}



	/** Check date is match with the yyyy-MM-dd regex.
	 * @param date
	 * @return
	 */
	public static boolean isMatch(String date)
	{
		// Checks only the shape of the text, so 9999-99-99 also matches. A null argument throws
		// NullPointerException.
		String datePattern = "\\d{4}-\\d{2}-\\d{2}";
		return date.matches(datePattern);
	}


	public static boolean isValidDate(String date) throws ParseException{

		Calendar cal = Calendar.getInstance();

		boolean isVal=false;
		// Formatting today and parsing it back with MMyy turns both dates into the first day of
		// their month at midnight, so only month and year are compared.
		SimpleDateFormat df = new SimpleDateFormat(SHORT_FORMAT,Locale.ENGLISH); 
		String toDate = df.format(cal.getTime());
		Date startDate = df.parse(date);

		Calendar  calenderOneWeekS = Calendar.getInstance();
		calenderOneWeekS.setTime(startDate);

		Date endDate = df.parse(toDate);
		Calendar calenderOneWeekE = Calendar.getInstance();
		calenderOneWeekE.setTime(endDate);

		long ms1 = calenderOneWeekS.getTimeInMillis();
		long ms2 = calenderOneWeekE.getTimeInMillis();

		// The difference is the current month's start minus the input month's start. The same
		// month gives 0 and a later month gives a negative value, and both count as valid; an
		// earlier month gives a positive value and returns false.
		int diffInHr = (int)((ms2-ms1)/(1000*60*60));//conversion ms to hr

		if(diffInHr <= 0)
		{
			isVal=true;
		}

		return isVal;
	}

	/** Convert iso string date to format MM/dd/yyyy  h:mm a
	 * @param date
	 * @return
	 */
	public static String convertDateFromT(String date)
	{
		String pattern = 	ISO_FORMAT;
		String strDate = null;
		try {
			Date date1 = new SimpleDateFormat(pattern,Locale.ENGLISH).parse(date);
			// Output has two spaces between the date and the 12-hour time.
			SimpleDateFormat sdf1= new SimpleDateFormat("MM/dd/yyyy  h:mm a",Locale.ENGLISH);
			strDate  = sdf1.format(date1);
		} catch (ParseException e) {
			// On a parse failure the stack trace is printed and null is returned, so callers must
			// handle a null result.
			e.printStackTrace();
		}

		return strDate;
	}

	/** convert date of iso code to formate MM/dd/yyyy
	 * @param date
	 * @return
	 */
	public static String convertDateT(String date)
	{
		String pattern = 	ISO_FORMAT;
		String strDate = null;
		try {
			Date date1 = new SimpleDateFormat(pattern,Locale.ENGLISH).parse(date);
			SimpleDateFormat sdf1= new SimpleDateFormat(Helper.ISO_FORMAT_MMDDYY,Locale.ENGLISH);
			strDate  = sdf1.format(date1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return strDate;
	}
	/** to convert time formate of iso code 
	 * @param date
	 * @return
	 */
	public static String convertTimeT(String date)
	{

		String pattern = 	ISO_FORMAT;
		String strDate= null;
		try {
			Date date1 = new SimpleDateFormat(pattern,Locale.ENGLISH).parse(date);
			// Keeps only the 12-hour clock time with an AM/PM marker from the ISO-style input.
			SimpleDateFormat sdf1= new SimpleDateFormat("hh:mm a",Locale.ENGLISH);
			strDate  = sdf1.format(date1);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return strDate;
	}

	public static String convertDateMMMddyyyy(String date)
	{

		String pattern = ISO_FORMAT_DDMMYY;
		String strDate = null;
		try {
			// Input is day/month/year; the output uses the short English month name, then the
			// two-digit day, a comma with no space, and the four-digit year.
			Date date1 = new SimpleDateFormat(pattern,Locale.ENGLISH).parse(date);
			SimpleDateFormat sdf1= new SimpleDateFormat("MMM dd,yyyy",Locale.ENGLISH);
			strDate  = sdf1.format(date1);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return strDate;
	}

	public static String convertDateEMMDDYY(String date)
	{

		String pattern = ISO_FORMAT_MMDDYY;
		String strDate = null;
		try {
			Date date1 = new SimpleDateFormat(pattern,Locale.ENGLISH).parse(date);
			// Input is month/day/year; the output starts with the short English weekday name and
			// ends with a two-digit year.
			SimpleDateFormat sdf1= new SimpleDateFormat("E MM/dd/yy",Locale.ENGLISH);
			strDate  = sdf1.format(date1);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return strDate;
	}


}
