/*
 * Renders class sessions as rows with a time range, a date, a class or status label and an
 * instructor name. Each bind parses the session's start and end strings with the pattern
 * yyyy-MM-dd'T'HH:mm:ss. It then reformats them as 12-hour times and a short MM/dd/yy date. Rows
 * reuse recycled views through a ViewHolder stored in the view tag.
 */
package com.fensaro.vanguard.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.dataobjects.transfer.ProgramClassList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ProgramClassListAdapter extends ArrayAdapter<ProgramClassList>
{

	private final Context context;

	private ArrayList<ProgramClassList> listClassDetails = new ArrayList<ProgramClassList>();

	public ProgramClassListAdapter(final Context context, final int resource, final ArrayList<ProgramClassList> objects) {
		super(context, resource, objects);
		this.context = context;
		this.listClassDetails = objects;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public ProgramClassList getItem(final int pos) {
		return listClassDetails.get(pos);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		View view = convertView;

		if (view == null) {

			final LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			view = mInflater.inflate(R.layout.row_item_class_lst, parent, false);

			holder = new ViewHolder();

			holder.txtTime = (TextView) view.findViewById(R.id.tv_time);
			holder.txtCategory = (TextView) view.findViewById(R.id.tv_class);
			holder.txtClassType = (TextView) view.findViewById(R.id.tv_classtype);
			holder.txtTrainerName = (TextView) view.findViewById(R.id.tv_trainername);

			view.setTag(holder);
		}
		else {

			holder = (ViewHolder) view.getTag();
		}

		final ProgramClassList scheduleInfo = getItem(position);
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
		 // Locale.ENGLISH keeps the marker as AM or PM whatever the device language is. For
		 // example, a start string ending in T14:30:00 formats through output as 02:30 PM.
		 SimpleDateFormat output = new SimpleDateFormat( "hh:mm a", Locale.ENGLISH);
		Date dateStartTimeNew;
		try {
			dateStartTimeNew = sdf.parse(scheduleInfo.getStartTime());
		
		} catch (ParseException e) {
			// On a parse failure the date is null, and the row shows blank text in place of the
			// time and date.
			dateStartTimeNew=null;
			e.printStackTrace();
		}
		Log.d("CSI","Time is "+scheduleInfo.getStartTime());
		// Starting from null means a failed end parse leaves the end time blank, the same way the
		// start case does.
		Date dateEndTimeNew= null;
		try {
			dateEndTimeNew = sdf.parse(scheduleInfo.getEndTime());
		} catch (ParseException e) {
			
			e.printStackTrace();
		}
		Log.d("CSI","end Time is "+scheduleInfo.getEndTime());
		 String startTime = dateStartTimeNew != null ? output.format(dateStartTimeNew) : "";
		 
		 String endTime = dateEndTimeNew != null ? output.format(dateEndTimeNew) : "";
		 
		// If both parses fail, the row reads just " - ".
		holder.txtTime.setText(startTime + " - " + endTime);

		SimpleDateFormat output1= new SimpleDateFormat( "MM/dd/yy", Locale.ENGLISH);
		holder.txtCategory.setText(dateStartTimeNew != null ? output1.format(dateStartTimeNew) : "");
		String resource;
		// A session status of "3", compared without regard to case, replaces the resource name
		// with the No Classes label. Any other status shows getResource as it is.
		if (scheduleInfo.getSessionStatus().equalsIgnoreCase("3"))
		{
			resource = "No Classes";
		}
		else
		{
			resource = scheduleInfo.getResource();
		}

		holder.txtClassType.setText(resource);

		String ins = scheduleInfo.getInstructor();
		if (ins != null)
		{
			try
			{
				if (ins != null)
				{
					// Strip the link markup and keep the instructor name
					int ind = ins.indexOf("href");
					if (ind != -1)
					{
						// Keeps the text between the first '>' and the last '.', so <a
						// href="t">Coach A.</a> becomes Coach A. If the last '.' comes before that
						// '>', substring throws and the exception is caught. In that case the
						// original markup is shown unchanged.
						String substring = ins.substring(ins.indexOf(">") + 1, ins.lastIndexOf("."));
						ins = substring;
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// A null instructor skips the stripping step and is passed to setText as null.
		holder.txtTrainerName.setText(ins);

		return view;
	}

	public static class ViewHolder {

		TextView txtTime;

		TextView txtCategory;

		TextView txtTrainerName;

		TextView txtClassType;

	}

}
