package com.fensaro.vanguard.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/**
 * List of reservations grouped by day, shared by the My Account reservation lists (classes and
 * bookings, camps, programs). The screen adds a day header (view type 1, showing the item's
 * section header date) before the first item of each day, then the item rows (view type 0,
 * layout row_item_common) that the subclass fills.
 */
public abstract class SectionedListAdapter<T> extends BaseAdapter {

	private static final int TYPE_ITEM = 0;
	private static final int TYPE_SEPARATOR = 1;

	private final ArrayList<T> items = new ArrayList<T>();
	/** Positions of the header rows. */
	private final HashSet<Integer> sectionHeaders = new HashSet<Integer>();
	private final LayoutInflater inflater;

	protected SectionedListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void addItem(T item) {
		items.add(item);
		notifyDataSetChanged();
	}

	public void addSectionHeaderItem(T item) {
		items.add(item);
		sectionHeaders.add(items.size() - 1);
		notifyDataSetChanged();
	}

	public void clearAll() {
		items.clear();
		sectionHeaders.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		return sectionHeaders.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T item = items.get(position);
		if (getItemViewType(position) == TYPE_SEPARATOR) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.text_seperatot_layout, parent, false);
			}
			TextView separator = (TextView) convertView.findViewById(R.id.textSeparator);
			separator.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
			separator.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
			separator.setText(getSectionHeaderDate(item));
		} else {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_item_common, parent, false);
			}
			bindRow(item, (TextView) convertView.findViewById(R.id.tv_time),
					(TextView) convertView.findViewById(R.id.tv_classtype),
					(TextView) convertView.findViewById(R.id.tv_trainername));
		}
		return convertView;
	}

	/** The day shown in the header row above the item. */
	protected abstract String getSectionHeaderDate(T item);

	/** Fills one item row: time, name and a second line. */
	protected abstract void bindRow(T item, TextView time, TextView name, TextView detail);

	/**
	 * "h:mm a" of a yyyy-MM-dd'T'HH:mm:ss time, e.g. "2024-05-02T18:30:00" gives "6:30 PM"; ""
	 * when it does not parse.
	 */
	protected static String formatTime(String dateTime) {
		if (dateTime == null) {
			return "";
		}
		try {
			return new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(
					new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(dateTime));
		} catch (ParseException e) {
			return "";
		}
	}
}
