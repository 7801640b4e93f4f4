/*
 * Shows a single-choice list of labelled items in which only the row at selectedPosition can show
 * a check icon, backed by a map from position to Boolean. The populate helpers build that map from
 * a count, a site list or a salutation list and set selectedPosition to the marked entry; callers
 * then hand the map back through setHashMap. getView both reads and rewrites the map while it
 * binds rows. Rows that are not selected are written as false, and when the selected row's entry
 * is true, every other entry is reset to false.
 */
package com.fensaro.vanguard.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.dataobjects.transfer.SiteList;
import com.fensaro.vanguard.framework.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InterfaceAdapter extends ArrayAdapter<ISearchClassAdapter> {

	private List<ISearchClassAdapter> objects = new ArrayList<ISearchClassAdapter>();
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, Boolean> checked = new HashMap<Integer, Boolean>();
	private int selectedPosition = -1;

	private final Context context;

	public InterfaceAdapter(Context context, int resourceId, ArrayList<ISearchClassAdapter> items) {
		super(context, resourceId, items);
		this.context = context;
		this.objects = items;
	}

	@Override
	public ISearchClassAdapter getItem(int i) {
		return objects.get(i);
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	public void setHashMap(HashMap<Integer, Boolean> hashMap) {
		this.checked = hashMap;
	}

	public void setSelectedPosition(int pos) {
		selectedPosition = pos;
	}

	public void setInitialSelectedPosition() {
		selectedPosition = -1;
	}

	public void setCheckedItem(int item) {
		checked.put(item, true);
	}

	public HashMap<Integer, Boolean> getCheckedItems() {
		return checked;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.row_item_search_class, parent, false);

			viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.ivCheckBox = (ImageView) view.findViewById(R.id.iv_check_icon);
			view.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		ISearchClassAdapter strgs = getItem(position);

		viewHolder.tvName.setText(strgs.getString());

		if (position == selectedPosition) {
			Log.d("CSI", "pos=== selected pos is " + position);
			// An entry for the selected position must exist, because unboxing a missing value
			// throws NullPointerException.
			if (checked != null && checked.get(position) == true) {
				viewHolder.ivCheckBox.setVisibility(View.VISIBLE);
				checked = resetCheckedItems(checked, position);
			}
		} else {
			// Drawing a row that is not selected also records it as unchecked in the map.
			checked.put(position, false);
			viewHolder.ivCheckBox.setVisibility(View.GONE);
		}
		viewHolder.tvName.setText(strgs.getString());
		return view;
	}

	/**
	 * Marks position 0 as checked and selected and all other positions as unchecked. A cns of 0
	 * leaves both the map and the selection unchanged.
	 */
	public HashMap<Integer, Boolean> populateHashmap(int cns, HashMap<Integer, Boolean> checked) {
		for (int i = 0; i < cns; i++) {
			if (i == 0) {
				checked.put(i, true);
				selectedPosition = i;
			} else
				checked.put(i, false);
		}
		return checked;
	}

	public HashMap<Integer, Boolean> populateHashmapForSchedule(int cns, HashMap<Integer, Boolean> checked) {
		for (int i = 0; i < cns; i++) {
			checked.put(i, false);
		}
		return checked;
	}

	/**
	 * Keys must run from 0 to size-1. The last entry that is true becomes selectedPosition, and a
	 * missing key throws NullPointerException when it is unboxed.
	 */
	public HashMap<Integer, Boolean> setSelected(HashMap<Integer, Boolean> checked) {
		for (int i = 0; i < checked.size(); i++) {
			if (checked.get(i).equals(true))
				selectedPosition = i;
		}
		return checked;
	}

	/**
	 * Writes into the adapter's own map for every index below the argument's size, then returns
	 * the argument. In getView both arguments are the same map.
	 */
	public HashMap<Integer, Boolean> resetCheckedItems(HashMap<Integer, Boolean> checked, int pos) {
		for (int i = 0; i < checked.size(); i++) {
			if (i == pos)
				this.checked.put(i, true);
			else
				this.checked.put(i, false);
		}
		return checked;
	}

	public HashMap<Integer, Boolean> populateHashmapForLocation(String SiteId, HashMap<Integer, Boolean> checked, ArrayList<SiteList> arrlstSite) {

		for (int i = 0; i < arrlstSite.size(); i++) {
			String strSiteId = arrlstSite.get(i).getSiteId();
			// Only a site whose id equals SiteId counts; the last
			// match becomes selected.
			if (strSiteId.equals(SiteId)) {
				checked.put(i, true);
				selectedPosition = i;
			} else

				checked.put(i, false);

		}
		return checked;
	}

	public HashMap<Integer, Boolean> populateHashmapForSalutation(String SiteId, HashMap<Integer, Boolean> checked, ArrayList<Util.SalutationModel> arrlstSite) {

		for (int i = 0; i < arrlstSite.size(); i++) {
			String strSiteId = arrlstSite.get(i).getNames();
			// Names are matched without regard to case. A null SiteId marks every entry false and
			// leaves selectedPosition as it was.
			if (SiteId != null && strSiteId.equalsIgnoreCase(SiteId)) {
				checked.put(i, true);
				selectedPosition = i;
			} else

				checked.put(i, false);

		}
		return checked;
	}

	private static class ViewHolder {
		private TextView tvName;
		private ImageView ivCheckBox;
	}
}
