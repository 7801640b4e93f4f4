/*
 * Lists member messages, with each row showing the message text and its creation date as formatted
 * by Helper. getCount goes through ArrayAdapter and getItem reads listClassDetails, but both use
 * the same list object passed to the constructor, so a change to that list shows in both. Rows
 * reuse recycled views and keep their two TextViews in a ViewHolder stored in the tag.
 */
package com.fensaro.vanguard.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.dataobjects.transfer.MemberMessageModel;
import com.fensaro.vanguard.ui.widget.Helper;

import java.util.ArrayList;
import java.util.List;

public class MessagesListAdapter extends ArrayAdapter<MemberMessageModel>
{

	private final Context context;

	private List<MemberMessageModel> listClassDetails = new ArrayList<MemberMessageModel>();

	public MessagesListAdapter(final Context context, final int resource, final List<MemberMessageModel> objects) {
		super(context, resource, objects);
		this.context = context;
		this.listClassDetails = objects;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public MemberMessageModel getItem(final int pos) {
		return listClassDetails.get(pos);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		View view = convertView;

		// Inflation and view lookups happen only for a new row, because a recycled row already
		// carries its holder in the tag.
		if (view == null) {

			final LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			view = mInflater.inflate(R.layout.row_item_message_lst, parent, false);

			holder = new ViewHolder();

			holder.txtDesc = (TextView) view.findViewById(R.id.tv_desc);
			holder.txtDate = (TextView) view.findViewById(R.id.tv_date_msg);

			view.setTag(holder);
		}
		else {

			holder = (ViewHolder) view.getTag();
		}

		// Every bind sets both TextViews, so a recycled row never keeps text from its earlier
		// message.
		final MemberMessageModel scheduleInfo = getItem(position);
		
		holder.txtDesc.setText(scheduleInfo.getMessage());
		holder.txtDate.setText(Helper.convertDateMMMddyyyy(scheduleInfo.getDateCreated()));

		return view;
	}

	public static class ViewHolder {

		TextView txtDate;

		TextView txtDesc;

	}

}
