/*
 * Binds each ClassScheduleInfo to a reusable row showing start time, class name, instructor and a
 * status badge. getView reuses the holder cached on recycled rows, reformats the start time and
 * colors the instructor red for a substitute, black otherwise. It then picks at most one badge
 * through an ordered chain. Rows that are not clickable get none; otherwise cancelled, walk-in,
 * full, waitlist and book are tried in turn, so an earlier match wins even when later counts would
 * also fit.
 */
package com.fensaro.vanguard.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.dataobjects.transfer.ClassScheduleInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The Class ClassesListAdapter.
 *
 */
public class ClassesListAdapter extends ArrayAdapter<ClassScheduleInfo>
{

	/**
	 * The list class details.
	 */
	private ArrayList<ClassScheduleInfo> listClassDetails = new ArrayList<ClassScheduleInfo>();

	/**
	 * The context.
	 */
	private final Context context;

	/**
	 * Instantiates a new classes list adapter.
	 *
	 * @param context the context
	 * @param res the res
	 * @param classDetails the class details
	 */
	public ClassesListAdapter(Context context, int res,
			ArrayList<ClassScheduleInfo> classDetails)
	{
		super(context, res, classDetails);
		this.context = context;
		// Kept so getItem can index the list passed to the constructor directly.
		listClassDetails = classDetails;
	}

	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getCount()
	 */
	@Override
	public int getCount()
	{
		return super.getCount();
	}

	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getItem(int)
	 */
	@Override
	public ClassScheduleInfo getItem(int pos)
	{
		return listClassDetails.get(pos);
	}

	/**
	 * The Class ViewHolder.
	 */
	public static class ViewHolder
	{

		/**
		 * The txt time.
		 */
		TextView txtTime;

		/**
		 * The txt class type.
		 */
		TextView txtClassType;

		/**
		 * The txt trainer name.
		 */
		TextView txtTrainerName;

		/**
		 * The iv booked.
		 */
		TextView ivBooked;
	}

	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// holder pattern used
		View view = convertView;
		if (view == null)
		{
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = mInflater.inflate(R.layout.row_item_common, parent, false);
			holder = new ViewHolder();
			holder.txtTime = (TextView) view.findViewById(R.id.tv_time);
			holder.txtClassType = (TextView) view.findViewById(R.id.tv_classtype);
			holder.txtTrainerName = (TextView) view.findViewById(R.id.tv_trainername);
			holder.ivBooked = (TextView) view.findViewById(R.id.tv_class_status);
			view.setTag(holder);

		}
		else
		{
			holder = (ViewHolder) view.getTag();
		}
		// Hidden first so a recycled row never keeps the previous class's badge; each clickable
		// branch below shows it again.
		holder.ivBooked.setVisibility(View.GONE);

		final ClassScheduleInfo scheduleInfo = getItem(position);
		String time = scheduleInfo.getStartTime();
		// Parses a two-digit hour with AM/PM in English and prints it without the leading zero,
		// e.g. "09:30 AM" becomes "9:30 AM". A new formatter is built on each bind.
		final SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
		SimpleDateFormat output = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
		Date d = null;
		try
		{
			d = sdf.parse(time);
		}
		catch (ParseException e)
		{
			// A start time that does not match the pattern leaves d null, and the raw text is
			// shown instead.
			e.printStackTrace();
		}
		Log.d("CSI", "Time is " + time);
		// fall back to the raw start time when it could not be parsed
		String formattedTime = d != null ? output.format(d) : time;
		holder.txtTime.setText(formattedTime);
		holder.txtClassType.setText(scheduleInfo.getClassName());
		holder.txtTrainerName.setText(scheduleInfo.getInstructor());
		Log.d("CSI", "value  " + scheduleInfo.isSubInstructor());
		// Color is set in both cases because a recycled row may still carry another class's color.
		if (scheduleInfo.isSubInstructor())
			holder.txtTrainerName.setTextColor(Color.RED);
		else
			holder.txtTrainerName.setTextColor(Color.BLACK);

		if (scheduleInfo.isClickable())
		{

			// Cancelled takes precedence over every other badge, and walk-in over every
			// count-based one.
			if (scheduleInfo.isCancelled())
			{
				Log.d("CSI", "Walk up " + scheduleInfo.getMemMax() + "Enrolled"
						+ scheduleInfo.getMemRolled() + "pos " + position);
				holder.ivBooked.setVisibility(View.VISIBLE);
				holder.ivBooked.setText("CANCELLED");
				holder.ivBooked.setBackgroundColor(Color.RED);
			}

			else if (scheduleInfo.isClassWalkIn())
			{
				Log.d("CSI", "Walk up " + scheduleInfo.getMemMax() + "Enrolled"
						+ scheduleInfo.getMemRolled() + "pos " + position);
				holder.ivBooked.setVisibility(View.VISIBLE);
				holder.ivBooked.setText("WALK-IN");
				holder.ivBooked.setBackgroundColor(Color
						.parseColor("#6666CC"));
			}
			// Full

			else if ((scheduleInfo.getMemRolled() >= scheduleInfo.getMemMax())
					&& (scheduleInfo.getMemWaiting() >= scheduleInfo.getWaitingMax()))

			{
				// Full means enrolment and waiting list are both at or above their limits, e.g. 20
				// of 20 enrolled and 5 of 5 waiting.
				holder.ivBooked.setVisibility(View.VISIBLE);
				holder.ivBooked.setText("FULL");
				holder.ivBooked.setBackgroundColor(Color
						.parseColor("#333333"));
			}
			// waitlist in case all people are enrolled but there are waitlist
			// positions available
			else if ((scheduleInfo.getMemRolled() >= scheduleInfo.getMemMax())
					&& (scheduleInfo.getMemWaiting() < scheduleInfo.getWaitingMax())
					|| (scheduleInfo.getMemRolled() < scheduleInfo.getMemMax())
					&& (scheduleInfo.getMemWaiting() > 0)
					&& (scheduleInfo.getMemWaiting() < scheduleInfo.getWaitingMax()))
			{
				// Because && binds tighter than ||, this applies in two cases. Either enrolment is
				// at its limit with waiting-list room left, or enrolment has room while 0 <
				// waiting < waiting limit. For example, 18 of 20 enrolled with 2 of 5 waiting
				// gives WAITLIST.
				holder.ivBooked.setVisibility(View.VISIBLE);
				holder.ivBooked.setText("WAITLIST");
				holder.ivBooked.setBackgroundColor(Color
						.parseColor("#599AFB"));
			}

			// Bookable
			else
			{
				// Everything else gets BOOK, e.g. 18 of 20 enrolled with nobody waiting, or spare
				// enrolment with the waiting list at its limit.
				holder.ivBooked.setVisibility(View.VISIBLE);
				holder.ivBooked.setText("BOOK");
				holder.ivBooked.setBackgroundColor(Color.parseColor("#56720B"));
			}
		}
		else
		{
			holder.ivBooked.setVisibility(View.GONE);
		}

		return view;
	}
}
