/*
 * Fills a fixed six-cell search grid in which each cell shows a label from TEXT_IDS over the
 * drawable at the same index in IMAGE_IDS. Colors are applied only when a cell is first inflated.
 * getView stores the new view in the rowView field and then calls a coloring helper that finds its
 * views through that field, so the helpers rely on running right after that assignment. siteSize,
 * set from outside, chooses between the hint and accent backgrounds for the first cell.
 */
package com.fensaro.vanguard.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;

/**
 * The Class ClassesSearchGridAdapter.
 *
 */
public class ClassesSearchGridAdapter extends BaseAdapter
{

	/**
	 * The m context.
	 */
	private final Context mContext;
	
	/**
	 * The row view.
	 */
	private View rowView;
	
	/**
	 * The Constant TEXT_IDS.
	 */
	private static final String[] TEXT_IDS =
		{ "LOCATION", "CATEGORY", "CLASSES", "INSTRUCTOR", "DATE", "START TIME" };
	
	/**
	 * The Constant IMAGE_IDS.
	 */
	private static final int[] IMAGE_IDS =
		{ R.drawable.location, R.drawable.category, R.drawable.classes,
			R.drawable.instructor, R.drawable.date, R.drawable.time };
	
	/**
	 * Read only when a new cell is inflated, so it must be set before the grid first creates its
	 * cells.
	 */
	private int siteSize;

	/**
	 * Instantiates a new classes search grid adapter.
	 *
	 * @param c the c
	 */
	public ClassesSearchGridAdapter(Context c)
	{
		mContext = c;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount()
	{
		// The count comes from the label array, so both arrays must keep the same length and order
		// for getView's index to pair them.
		return TEXT_IDS.length;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position)
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	/**
	 * The Class ListRecordHolder.
	 */
	private static class ListRecordHolder
	{
		
		/**
		 * The btnsearchitem.
		 */
		TextView btnsearchitem;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		rowView=convertView;
		ListRecordHolder lstholder = new ListRecordHolder();
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// reuse views
		if (rowView == null)
		{
			rowView = inflater.inflate(R.layout.row_item_search_grid, parent,
					false);
			lstholder.btnsearchitem = (TextView) rowView
					.findViewById(R.id.btn_searchitem);
			// Only a freshly inflated cell at position 0 with siteSize exactly 1 takes the hint
			// background. Recycled cells keep the coloring they were created with.
			if(position == 0 && siteSize == 1)
				setWhiteBackground();
			else
				setwhiteLabelColor();
			rowView.setTag(lstholder);

		}
		else
		{
			// fill data
			lstholder = (ListRecordHolder) rowView.getTag();
		}
		// fill data
		lstholder.btnsearchitem.setText(TEXT_IDS[position]);
		// Label and drawable are set on every bind, so a recycled cell always shows the entry for
		// its current position.
		lstholder.btnsearchitem.setBackgroundResource(IMAGE_IDS[position]);

		return rowView;
	}
	
	private void setWhiteBackground()
	{
		LinearLayout mainLayout = (LinearLayout) rowView
				.findViewById(R.id.ll_mainrowlayout);
		mainLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_hint));
		TextView btnsearchitem =(TextView) rowView
				.findViewById(R.id.btn_searchitem);
		btnsearchitem.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
	}
	
	private void setwhiteLabelColor()
	{
		LinearLayout mainLayout = (LinearLayout) rowView
				.findViewById(R.id.ll_mainrowlayout);
		mainLayout.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		TextView btnsearchitem =(TextView) rowView
				.findViewById(R.id.btn_searchitem);
		btnsearchitem.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
	}
	
	public void setSiteSize(int size)
	{
		siteSize=size;
	}

}
