/*
 * Lists members by label, with one icon slot per row, driven by a map from position to Boolean and
 * a single selected position. Entries marked false show a warning icon, unless the item is a
 * BuddyList, which shows no icon. Among entries marked true, the first one drawn takes the check
 * mark and becomes selectedPosition; after that only the row at selectedPosition keeps the mark.
 */
package com.fensaro.vanguard.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.dataobjects.transfer.BuddyList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MemberAdapter extends ArrayAdapter<ISearchClassAdapter> {

	private List<ISearchClassAdapter> objects = new ArrayList<ISearchClassAdapter>();
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, Boolean> checked = new HashMap<Integer, Boolean>();
	private int selectedPosition = -1;
	private final Context context;

	public MemberAdapter(Context context, int resourceId, List<ISearchClassAdapter> items) {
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

	public int getSelectedPosition() {
		return selectedPosition;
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
			view = LayoutInflater.from(context).inflate(R.layout.row_item_member, parent, false);
			viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.ivCheckMark = (ImageView) view.findViewById(R.id.iv_check_icon);
			view.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		ISearchClassAdapter strgs = getItem(position);
		viewHolder.tvName.setText(strgs.getString());

		if (!checked.get(position)) {
			if (getItem(position) instanceof BuddyList) {
				viewHolder.ivCheckMark.setVisibility(View.GONE);
			} else {
				viewHolder.ivCheckMark.setVisibility(View.VISIBLE);
				viewHolder.ivCheckMark.setBackgroundResource(R.drawable.classes_warningicon);
			}
		} else if (!oneTimeSelected) {
			viewHolder.ivCheckMark.setVisibility(View.VISIBLE);
			viewHolder.ivCheckMark.setBackgroundResource(R.drawable.right_mark);
			oneTimeSelected = true;
			selectedPosition = position;
		} else if (selectedPosition > -1) {
			if (position == selectedPosition) {
				viewHolder.ivCheckMark.setVisibility(View.VISIBLE);
				viewHolder.ivCheckMark.setBackgroundResource(R.drawable.right_mark);
				oneTimeSelected = true;
				selectedPosition = position;
			} else {
				viewHolder.ivCheckMark.setVisibility(View.GONE);
			}
		} else {
			viewHolder.ivCheckMark.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * Writes into the adapter's own map for every index below the argument's size, then returns
	 * the argument unchanged.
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

	private static class ViewHolder {
		private TextView tvName;
		private ImageView ivCheckMark;
	}

	/**
	 * Set by the first checked row that is drawn, and nothing in this class ever resets it.
	 */
	private boolean oneTimeSelected;

}
