package com.fensaro.vanguard.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.dataobjects.transfer.AttendanceInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Check-in history rows: the check-in date and time and the club, in the tv_name text of the
 * given row layout (row_item_search_class, whose check icon is hidden).
 */
public class AttendanceAdapter extends ArrayAdapter<AttendanceInfo> {

	private final int resource;

	public AttendanceAdapter(Context context, int resource, List<AttendanceInfo> objects) {
		super(context, resource, objects);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
			convertView.findViewById(R.id.iv_check_icon).setVisibility(View.GONE);
		}
		AttendanceInfo info = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(
				formatDate(info.getCheckInDate()) + "\n" + info.getSiteName());
		return convertView;
	}

	/**
	 * "MM/dd/yyyy hh:mm a" of a yyyy-MM-dd'T'HH:mm:ss time; the text as received when it does
	 * not parse, "" when there is none.
	 */
	private static String formatDate(String dateTime) {
		if (dateTime == null) {
			return "";
		}
		try {
			return new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.ENGLISH).format(
					new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(dateTime));
		} catch (ParseException e) {
			return dateTime;
		}
	}
}
