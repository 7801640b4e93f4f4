package com.fensaro.vanguard.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.dataobjects.transfer.SlidingDrawerItem;

import java.util.ArrayList;

/**
 * Adapter of the sliding drawer menu; each row shows the item's icon and title
 * (R.layout.drawer_list_item). The click handler of the hosting screen reads the title back from
 * tv_drawermenu_title.
 */
public class SlidingDrawerListAdapter extends BaseAdapter {

	private final Context context;

	private final ArrayList<SlidingDrawerItem> navDrawerItems;

	public SlidingDrawerListAdapter(Context context, ArrayList<SlidingDrawerItem> navDrawerItems) {
		this.context = context;
		this.navDrawerItems = navDrawerItems;
	}

	@Override
	public int getCount() {
		return navDrawerItems.size();
	}

	@Override
	public SlidingDrawerItem getItem(int position) {
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = convertView;
		if (view == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = mInflater.inflate(R.layout.drawer_list_item, parent, false);
			holder = new ViewHolder();
			holder.imgIcon = (ImageView) view.findViewById(R.id.iv_drawermenu_icon);
			holder.txtTitle = (TextView) view.findViewById(R.id.tv_drawermenu_title);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		SlidingDrawerItem item = getItem(position);
		// An item without an icon (-1) shows none.
		if (item.getIcon() > 0) {
			holder.imgIcon.setImageResource(item.getIcon());
		} else {
			holder.imgIcon.setImageDrawable(null);
		}
		holder.txtTitle.setText(item.getTitle());
		return view;
	}

	static class ViewHolder {

		ImageView imgIcon;

		TextView txtTitle;
	}
}
