/*
 * Binds equipment records to square tiles that show a name, a picture decoded from Base64 text, a
 * check mark for one selected position and an overlay for booked items. getView inflates and sizes
 * a tile only when no recycled view is passed in, and caches its children in a ViewHolder. On
 * every call it rebinds the row's state. setSelectedPosition only stores the index, so the list
 * must be redrawn before the mark moves. The view field is shared by getView and
 * setwhiteLabelColor, so the color step acts on the row that was just bound.
 */
package com.fensaro.vanguard.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.dataobjects.transfer.Equipment;
import com.fensaro.vanguard.utils.BitmapUtils;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;

import java.util.ArrayList;
import java.util.List;

public class EquipmentAdapter extends ArrayAdapter<Equipment> {
	private List<Equipment> mSiteList = new ArrayList<Equipment>();
	/**
	 * Index of the selected row. The value -1 matches no row, so no check mark shows until
	 * setSelectedPosition is called.
	 */
	private int pos = -1;
	/**
	 * The row currently being bound. getView sets it and setwhiteLabelColor reads it right
	 * afterwards.
	 */
	private View view;
	private final Context mContext;
	private final DisplayMetrics metrics;

	public EquipmentAdapter(Context context, int resourceId, List<Equipment> items) {
		super(context, resourceId, items);
		this.mContext = context;
		this.mSiteList = items;
		metrics = mContext.getResources().getDisplayMetrics();

	}

	public void setSelectedPosition(int pos) {
		this.pos = pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Equipment siteInfo = mSiteList.get(position);
		view = convertView;
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.row_equipment, parent, false);

			viewHolder.ivEquipment = ((ImageView) view.findViewById(R.id.iv_eq));
			viewHolder.tvEquipmentName = ((TextView) view.findViewById(R.id.desc));
			viewHolder.ivCheckMark = ((ImageView) view.findViewById(R.id.iv_check));
			viewHolder.rlSiteName = ((RelativeLayout) view.findViewById(R.id.rl_equp));
			viewHolder.vwBlurred = view.findViewById(R.id.vw_blurred);
			// size the tile by screen density
			final int dpi = (int) (metrics.density * 160f);
			ViewGroup.LayoutParams params = viewHolder.rlSiteName.getLayoutParams();
			if (dpi <= 240) {
				params.height = 195;
				params.width = 195;
			} else if (dpi <= 320) {
				params.height = 290;
				params.width = 290;
			} else {
				params.height = 455;
				params.width = 455;
			}
			viewHolder.rlSiteName.setLayoutParams(params);

			viewHolder.tvEquipmentName.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// The mark is hidden first because a recycled row may still show it from another position.
		viewHolder.ivCheckMark.setVisibility(View.GONE);
		if (position == pos) {
			viewHolder.ivCheckMark.setVisibility(View.VISIBLE);
		}

		// Zero means not booked. INVISIBLE hides the overlay but keeps its space in the layout.
		if (siteInfo.isBooked() == 0)
			viewHolder.vwBlurred.setVisibility(View.INVISIBLE);
		else
			viewHolder.vwBlurred.setVisibility(View.VISIBLE);

		viewHolder.tvEquipmentName.setText(siteInfo.getEquipmentName());
		// Base64.decode throws IllegalArgumentException on malformed text. The decoded bytes are
		// then downsampled with a 100 by 100 target before they are shown.
		byte[] decodedString = Base64.decode(siteInfo.getImage(), Base64.DEFAULT);
		viewHolder.ivEquipment.setImageBitmap(BitmapUtils.decodeSampledBitmapFromResource(decodedString, 100, 100));
		setwhiteLabelColor();
		return view;
	}

	/**
	 * Paints the description strip of the current row in the white-label accent color.
	 * Color.parseColor throws IllegalArgumentException if the configured color string cannot be
	 * parsed.
	 */
	private void setwhiteLabelColor() {
		view.findViewById(R.id.rl_desc).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		Drawable mDrawable = mContext.getResources().getDrawable(R.drawable.check_icon);
		mDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()), PorterDuff.Mode.MULTIPLY));
	}

	@Override
	public int getCount() {

		return mSiteList.size();
	}

	@Override
	public Equipment getItem(int position) {

		return mSiteList.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Row ids are plain positions, so they change whenever the list is reordered.
		return position;
	}

	@Override
	public void notifyDataSetChanged() {

		super.notifyDataSetChanged();
	}

	private static class ViewHolder {
		private TextView tvEquipmentName;
		private ImageView ivEquipment, ivCheckMark;
		private RelativeLayout rlSiteName;
		private View vwBlurred;

	}

}
