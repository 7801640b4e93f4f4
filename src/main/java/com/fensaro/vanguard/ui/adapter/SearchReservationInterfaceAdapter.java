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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The Class SearchReservationInterfaceAdapter.
 */
public class SearchReservationInterfaceAdapter extends ArrayAdapter<ISearchClassAdapter> {

	/**
	 * Holds the same list passed to the superclass, so count and items come from one source.
	 */
	private List<ISearchClassAdapter> objects = new ArrayList<ISearchClassAdapter>();
	private final Context context;

	/**
	 * Maps row position to selection state; positions never put in the map read as null.
	 */
	@SuppressLint("UseSparseArrays")
	private	HashMap<Integer, Boolean> checked = new HashMap<Integer, Boolean>();

	public SearchReservationInterfaceAdapter(final Context context,
			final int textViewResourceId,
			final ArrayList<ISearchClassAdapter> objects1) {
		super(context, textViewResourceId, objects1);
		this.context = context;
		objects = objects1;
	}

	@Override
	public ISearchClassAdapter getItem(final int position) {
		return objects.get(position);
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	public void setHashMap(final HashMap<Integer, Boolean> checked1) {
		// Replaces the map by reference, so the caller and this adapter share the same selection
		// state from then on.
		checked = checked1;
	}

	public void setCheckedItem(final int i) {
		checked.put(i, true);
	}

	public void setUnCheckedItem(final int i) {
		checked.put(i, false);
	}

	public HashMap<Integer, Boolean> getCheckedItems() {
		return checked;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			final LayoutInflater inflaterHeader = LayoutInflater.from(context);
			convertView = inflaterHeader.inflate(
					R.layout.row_item_search_class, parent, false);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.ivCheckBox = (ImageView) convertView
					.findViewById(R.id.iv_check_icon);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		final ISearchClassAdapter obj = getItem(position);
		Log.d("CSI", "Objecets " + obj.getString());

		// The null check covers only the map itself; a position with no entry reads as
		// unselected.
		if (checked != null && Boolean.TRUE.equals(checked.get(position))) {

			holder.ivCheckBox.setVisibility(View.VISIBLE);
		} else {
			// Records a false entry for the position on every unselected bind.
			checked.put(position, false);
			holder.ivCheckBox.setVisibility(View.GONE);
		}

		holder.tvName.setText(obj.getString());

		return convertView;
	}

	/**
	 * The Class ViewHolder.
	 */
	private static class ViewHolder {

		/** The tv name. */
		private TextView tvName;

		/** The iv check box. */
		private ImageView ivCheckBox;
	}

	/**
	 * Populate hashmap for schedule.
	 *
	 * @param size
	 *            the size
	 * @param map
	 *            the map
	 * @return the hash map
	 */
	public HashMap<Integer, Boolean> populateHashmapForSchedule(final int size,
			final HashMap<Integer, Boolean> map) {

		// Marks every position from 0 to size-1 as selected, for example size 3 gives {0=true,
		// 1=true, 2=true}.
		for (int i = 0; i < size; i++) {

			map.put(i, true);
		}
		return map;
	}

	/**
	 * Populate hashmap for location.
	 *
	 * @param keyValue
	 *            the key value
	 * @param map
	 *            the map
	 * @return the hash map
	 */
	public HashMap<Integer, Boolean> populateHashmapForLocation(
			final String keyValue, final HashMap<Integer, Boolean> map, final ArrayList<SiteList> mSiteList) {

		// A site is selected when its id contains keyValue as a substring; a null keyValue leaves
		// every site unselected.
		for (int i = 0; i < mSiteList.size(); i++) {

			if (keyValue != null) {

				if (mSiteList.get(i).getSiteId().contains(keyValue)) {
					map.put(i, true);
				} else {
					map.put(i, false);
				}
			} else {
				map.put(i, false);
			}
		}
		return map;
	}

	/**
	 * Populate hashmap.
	 *
	 * @param size
	 *            the size
	 * @param map
	 *            the map
	 * @return the hash map
	 */
	public HashMap<Integer, Boolean> populateHashmap(final int size,
			final HashMap<Integer, Boolean> map) {

		// Only position 0 starts out selected; size 0 leaves the map unchanged.
		for (int i = 0; i < size; i++) {

			if (i == 0) {

				map.put(i, true);

			} else {
				map.put(i, false);
			}
		}
		return map;
	}

	/**
	 * Sets the selected.
	 *
	 * @param map
	 *            the map
	 * @return the hash map
	 */
	public HashMap<Integer, Boolean> setSelected(final HashMap<Integer, Boolean> map) {
		// Assumes the keys run without gaps from 0 to size-1; a missing key throws
		// NullPointerException when its value is unboxed.
		for (int i = 0; i < map.size(); i++) {
			if (map.get(i).equals(true)) {
				Log.d("BookingListing",
						"Selected item is " + i);

			}

		}
		return map;

	}

}
