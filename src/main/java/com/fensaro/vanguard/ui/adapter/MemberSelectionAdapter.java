/*
 * Shows BuddyList entries by name and marks at most one row with a check icon. A caller picks the
 * row with setSelectedPosition, and the list shows the mark on that row's next bind. If firstTime
 * is set beforehand, the first bind of that row leaves it unchecked. Rows reuse recycled views
 * through a ViewHolder kept in each row's tag.
 */
package com.fensaro.vanguard.ui.adapter;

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
import java.util.List;

public class MemberSelectionAdapter extends ArrayAdapter<BuddyList> {

	private List<BuddyList> mSiteList = new ArrayList<BuddyList>();
	private final Context mContext;
	/**
	 * -1 matches no position, so no row shows a check until setSelectedPosition is called.
	 */
	private int pos = -1;
	private View view;
	public boolean firstTime;

	public MemberSelectionAdapter(final Context context, final int resource,
			final List<BuddyList> objects) {
		super(context, resource, objects);
		this.mContext = context;
		this.mSiteList = objects;
	}


	public void setSelectedPosition(int pos) {
		this.pos = pos;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		view = convertView;
		ViewHolder viewHolder;
		if (view == null) {
			// Create the view
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(this.mContext).inflate(
					R.layout.row_item_member, parent, false);

			viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);

			viewHolder.ivCheckMark = (ImageView) view
					.findViewById(R.id.iv_check_icon);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// Hide the check first, because a recycled row may still show it from the item it held
		// before.
		viewHolder.ivCheckMark.setVisibility(View.GONE);
		if (position == pos) {
			viewHolder.ivCheckMark.setVisibility(View.VISIBLE);
		}
		
		// This runs after the check was shown. With firstTime true, the selected row ends up
		// unchecked this once and the flag is cleared, so the next bind of that row shows the
		// check.
		if(position==pos&&firstTime==true){
			viewHolder.ivCheckMark.setVisibility(View.GONE);
			firstTime=false;
		}

		/**
		 * Binds the data to text view
		 */

		final BuddyList siteInfo = mSiteList.get(position);
		viewHolder.tvName.setText(siteInfo.getName());

		return view;
	}

	@Override
	public int getCount() {

		int size = 0;
		size = this.mSiteList.size();

		return size;
	}

	@Override
	public BuddyList getItem(int position) {
		return mSiteList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	private static class ViewHolder {

		private ImageView ivCheckMark;
		private TextView tvName;
	}

}
