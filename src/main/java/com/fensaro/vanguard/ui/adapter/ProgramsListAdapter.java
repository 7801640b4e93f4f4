/*
 * Lists scheduled programs for one course. Each row shows dates, times, weekdays, the name with
 * its code, and a fee chosen by the login state stored in CSIPreferences. Tapping a row stores the
 * chosen program, its start date, times and name in the SearchReservationsModelItems and
 * SearchClassesModelItems singletons. It also opens ProgramDetailActivity with the course id and
 * adds the hosting activity to App's programs collection. The login and guest flags are read again
 * on every bind, so a change in preferences shows on the next redraw.
 */
package com.fensaro.vanguard.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.data.SearchClassesModelItems;
import com.fensaro.vanguard.data.SearchReservationsModelItems;
import com.fensaro.vanguard.dataobjects.transfer.ProgramList;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.ui.ProgramDetailActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ProgramsListAdapter extends ArrayAdapter<ProgramList>
{

	private final Context context;

	private ArrayList<ProgramList> listClassDetails = new ArrayList<ProgramList>();

	/**
	 * Every row's click handler passes this to ProgramDetailActivity as the CourseGUID extra.
	 */
	private String courseGuid;

	private String startTime;

	private String endTime;

	/**
	 * The hosting activity, which is added to App.getInstance().programs on each row click.
	 */
	private Activity programList;

	private final CSIPreferences csiPrefs;

	public ProgramsListAdapter(final Context context, final int resource, final ArrayList<ProgramList> objects,
			final Activity programList, final String courseId)
	{

		super(context, resource, objects);
		this.context = context;
		listClassDetails = objects;
		this.programList = programList;
		courseGuid = courseId;
		csiPrefs = new CSIPreferences(context);

	}

	@Override
	public int getCount() {

		return super.getCount();
	}

	@Override
	public ProgramList getItem(final int pos) {

		return listClassDetails.get(pos);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		ViewHolder holder = null;

		View view = convertView;

		final boolean loggedIn = csiPrefs.getBoolean("isMemberLogged");
		final boolean isGuest = csiPrefs.getBoolean("guest");

		if (view == null) {

			final LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			view = mInflater.inflate(R.layout.row_item_program_selection, parent, false);

			holder = new ViewHolder();

			final RelativeLayout rlprogramselection=(RelativeLayout)view.findViewById(R.id.rl_program_selection);
			rlprogramselection.setBackgroundColor(context.getResources().getColor(R.color.color_white_transparent));
			holder.txtDate = (TextView) view.findViewById(R.id.tv_program_date);
			holder.txtTime = (TextView) view.findViewById(R.id.tv_program_time);
			holder.txtCategory = (TextView) view.findViewById(R.id.tv_program_weekday);
			holder.txtClassType = (TextView) view.findViewById(R.id.tv_program_name);
			holder.txtTrainerName = (TextView) view.findViewById(R.id.tv_program_fees);

			view.setTag(holder);
		}
		else {

			holder = (ViewHolder) view.getTag();
		}

		final ProgramList scheduleInfo = getItem(position);

		holder.txtTime.setText(scheduleInfo.getTimes());
		try {
			if (scheduleInfo.getTimes() != null) {
				// A value such as "9:00 AM - 10:00 AM" splits into a start of "9:00 AM" and an end
				// of "10:00 AM". A null value leaves both fields as the previous row set them.
				final String[] time = scheduleInfo.getTimes().split(" - ");
				// startTime and endTime are shared by all rows and hold the last bound row's
				// values, so each row keeps its own copy below.
				startTime = time[0];
				endTime = time[1];
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		final String rowStartTime = startTime;
		final String rowEndTime = endTime;
		holder.txtDate.setText(scheduleInfo.getProgramStartDate() + " - " + scheduleInfo.getProgramEndDate());
		holder.txtCategory.setText(scheduleInfo.getDaysOfWeeks());
		holder.txtClassType.setText(scheduleInfo.getProgramName() + " - " + scheduleInfo.getProgramCode());
		// The pattern #0.00 always shows at least one integer digit and exactly two decimals, so
		// 12.5 prints as 12.50 and 0.5 as 0.50.
		final DecimalFormat numberFormat = new DecimalFormat("#0.00");
		// A logged-in guest sees only the non-member fee, a member only the member fee, and others
		// see both, for example "$12.50 / $20.00". A fee that is missing or not numeric leaves the
		// row without a fee.
		try {
			if (loggedIn && isGuest) {
				holder.txtTrainerName.setText("$" + numberFormat.format(Double.parseDouble(scheduleInfo.getNonMemberFee())));
			} else {
				if (loggedIn) {
					holder.txtTrainerName.setText("$"+ numberFormat.format(Double.parseDouble(scheduleInfo.getMemberFee())));
				} else {
					holder.txtTrainerName.setText("$" + numberFormat.format(Double.parseDouble(scheduleInfo.getMemberFee())) 
								+ " / " + "$" + numberFormat.format(Double.parseDouble(scheduleInfo.getNonMemberFee())));
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
			// Clearing the fee here keeps a recycled row from showing the previous item's fee when
			// parsing fails.
			holder.txtTrainerName.setText("");
		}
		// A new listener is set on every bind, so a recycled row's click uses the current position
		// and this row's captured times.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {

				final ProgramList selectedProgram = getItem(position);
				// The selection and start date are stored before the activity starts, and the
				// times and class type are stored after startActivity returns.
				SearchReservationsModelItems.getInstance().setCurrentProgramList(selectedProgram);
				SearchClassesModelItems.getInstance().setDateDetail(scheduleInfo.getProgramStartDate());
				final Intent mIntent = new Intent(context, ProgramDetailActivity.class);
				mIntent.putExtra("CourseGUID", courseGuid);
				context.startActivity(mIntent);
				SearchClassesModelItems.getInstance().setStartTime(rowStartTime);
				SearchClassesModelItems.getInstance().setEndTime(rowEndTime);
				SearchClassesModelItems.getInstance().setClassType(scheduleInfo.getProgramName());
				// Each click appends another entry, so repeated taps add the same activity more
				// than once.
				App.getInstance().programs.add(programList);
			}
		});
		return view;
	}

	public static class ViewHolder {

		TextView txtDate;

		TextView txtTime;

		TextView txtCategory;

		TextView txtTrainerName;

		TextView txtClassType;

	}

}
