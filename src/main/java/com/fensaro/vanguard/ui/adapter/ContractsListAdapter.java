/*
 * Lists ContractsListInfo entries in the order given, one text row each. A row shows the change
 * date followed by the addendum type in parentheses when there is one. Recycled rows reuse the
 * holder stored in their tag.
 */
package com.fensaro.vanguard.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.dataobjects.transfer.ContractsListInfo;
import com.fensaro.vanguard.ui.widget.Helper;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * The Class ContractsListAdapter.
 */
public class ContractsListAdapter extends BaseAdapter
{

	/**
	 * The list class details.
	 */
	private ArrayList<ContractsListInfo> listClassDetails = new ArrayList<ContractsListInfo>();

	/**
	 * The context.
	 */
	private final Context context;

	/**
	 * Instantiates a new contracts list adapter.
	 *
	 * @param context the context
	 * @param classDetails the class details
	 */
	public ContractsListAdapter(Context context,
			ArrayList<ContractsListInfo> classDetails)
	{
		this.context = context;
		listClassDetails = classDetails;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount()
	{
		return listClassDetails.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * The Class ViewHolder.
	 */
	public static class ViewHolder
	{
		
		/**
		 * The tv contract.
		 */
		TextView tvContract;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position)
	{
		return listClassDetails.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// holder pattern used
		View view = convertView;
		if (view == null)
		{

			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			view = mInflater
					.inflate(R.layout.row_item_contracts, parent, false);

			holder = new ViewHolder();
			holder.tvContract = (TextView) view.findViewById(R.id.tv_contract);
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) view.getTag();
		}

		ContractsListInfo contractList = listClassDetails.get(position);
		String addendum = "";
		String dt = null;

		if (contractList.getAddendumType() == null)
		{
			addendum = "";
			// With no addendum type, the date string is shown exactly as stored, without
			// reformatting.
			dt = contractList.getDateChanged();
		}
		else
		{
			// For example, an addendum type Freeze yields "(Freeze)", appended straight after the
			// date with no space.
			addendum = "(" + contractList.getAddendumType() + ")";
			try
			{
				// Only addendum rows have their date reformatted. If ParseException is thrown, dt
				// stays null and the concatenation prints it as the word null before the suffix.
				dt = Helper.getDateMMDDYYYY(contractList.getDateChanged());
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
		}

		holder.tvContract.setText(dt + addendum);

		return view;
	}
}
