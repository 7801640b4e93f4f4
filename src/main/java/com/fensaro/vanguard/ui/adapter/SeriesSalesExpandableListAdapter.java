/*
 * Drives an expandable list of series sales: each entry of mParentList is a group row, and its
 * children are the list mapped to that same entry in mMappedParentChildList. Group rows show the
 * item name and remaining sessions, and their arrow expands the group. Child rows show remaining,
 * last-used and expiry values; only the last child shows an icon that collapses the group through
 * the ExpandableListView given at construction. Both kinds of row recycle views through holders
 * kept in their tags. Expanded groups and their children are tinted with the accent colour from
 * DynamicWhiteLabelColor.
 */
package com.fensaro.vanguard.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.dataobjects.transfer.SeriesSales;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;

import java.util.List;
import java.util.Map;

/**
 * The Class SeriesSalesExpandableListAdapter.
 */
public class SeriesSalesExpandableListAdapter extends BaseExpandableListAdapter {

	private Context context;

	/**
	 * Group order comes from this list, and group positions index into it.
	 */
	private List<SeriesSales> mParentList;

	/**
	 * Every group entry must be a key here with a non-null child list, or getChild,
	 * getChildrenCount and getChildView throw NullPointerException.
	 */
	private Map<SeriesSales, List<SeriesSales>> mMappedParentChildList;

	/**
	 * Used only by the child collapse icon; the group expand arrow casts its parent view instead.
	 */
	private ExpandableListView mexpandablelistview;

	/**
	 * Instantiates a new series sales expandable list adapter.
	 *
	 * @param context
	 *            the context
	 * @param expListView1
	 *            the exp list view1
	 * @param parentList
	 *            the parent list
	 * @param mappedParentChildList
	 *            the mapped parent child list
	 */
	public SeriesSalesExpandableListAdapter(final Context context, final ExpandableListView expListView1,
			final List<SeriesSales> parentList, final Map<SeriesSales, List<SeriesSales>> mappedParentChildList) {
		this.context = context;
		this.mexpandablelistview = expListView1;
		this.mParentList = parentList;
		this.mMappedParentChildList = mappedParentChildList;
	}

	@Override
	public Object getChild(final int groupPosition, final int childPosition) {

		// Looks up the group entry first, then the child inside that entry's list.
		return this.mMappedParentChildList.get(this.mParentList.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(final int groupPosition, final int childPosition) {
		// Ids are positions; with hasStableIds returning true, they stay valid only while the
		// lists keep their order.
		return childPosition;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ExpandableListAdapter#getChildView(int, int, boolean,
	 * android.view.View, android.view.ViewGroup)
	 */
	/**
	 * Here child view is customized
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
			View convertView, final ViewGroup parent) {

		ChildViewHolder holder;
		// The child is fetched once before recycling so the same entry feeds all three text views.
		final SeriesSales listValue = (SeriesSales) getChild(groupPosition, childPosition);

		if (convertView == null) {
			holder = new ChildViewHolder();
			final LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.child_item_seriessales, parent, false);

			holder.totalSession = (TextView) convertView.findViewById(R.id.tv_total_session_info);
			holder.lastUsedDate = (TextView) convertView.findViewById(R.id.tv_session_lastuseddate_info);
			holder.expiryDate = (TextView) convertView.findViewById(R.id.tv_session_expirydate_info);
			holder.imageViewExpand = (ImageView) convertView.findViewById(R.id.iv_seriessales_collapse);
			holder.imageViewDiv = (ImageView) convertView.findViewById(R.id.iv_div_rel);

			convertView.setTag(holder);

		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		holder.totalSession.setText(listValue.getRemaining());
		holder.lastUsedDate.setText(listValue.getLastUsed());
		holder.expiryDate.setText(listValue.getExpDate());

		// Compares against this group's child count, e.g. with 3 children only position 2 shows
		// the collapse icon and divider. The other rows hide them, so a recycled row does not keep
		// them.
		if (childPosition == this.mMappedParentChildList.get(this.mParentList.get(groupPosition)).size() - 1) {
			holder.imageViewExpand.setVisibility(View.VISIBLE);
			holder.imageViewDiv.setVisibility(View.VISIBLE);
		} else {
			holder.imageViewExpand.setVisibility(View.GONE);
			holder.imageViewDiv.setVisibility(View.GONE);
		}

		holder.imageViewExpand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// Collapses the group this row was bound to when the listener was set.
				SeriesSalesExpandableListAdapter.this.mexpandablelistview.collapseGroup(groupPosition);

			}
		});

		final RelativeLayout rlchild = convertView.findViewById(R.id.child_rl);

		// parseColor accepts a string such as "#RRGGBB" or "#AARRGGBB"; anything it cannot parse
		// throws IllegalArgumentException.
		rlchild.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		
		

		convertView.setTag(holder);

		return convertView;
	}

	@Override
	public int getChildrenCount(final int groupPosition) {
		Log.i("fromgroup1", "getChildrenCount " + groupPosition);
		return this.mMappedParentChildList.get(this.mParentList.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(final int groupPosition) {

		return this.mParentList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {

		return this.mParentList.size();
	}

	@Override
	public long getGroupId(final int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {

		GroupViewHolder holder;

		if (convertView == null) {
			holder = new GroupViewHolder();
			 final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.group_item_seriessales, parent, false);

			holder.imageViewCollapse = (ImageView) convertView.findViewById(R.id.iv_seriessales_expand);
			holder.imageViewDivider = (ImageView) convertView.findViewById(R.id.iv_divider);
			holder.relativeParent = (RelativeLayout) convertView.findViewById(R.id.group_rel);
			holder.sessionName = (TextView) convertView.findViewById(R.id.tv_session_name);
			holder.remainingSession = (TextView) convertView.findViewById(R.id.tv_remaining_session);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		final SeriesSales listValue = this.mParentList.get(groupPosition);

		holder.sessionName.setText(listValue.getItemName());
		// A remaining value of 3 shows as "3 Remaining Sessions".
		holder.remainingSession.setText(listValue.getRemaining() + " Remaining Sessions");

		convertView.setClickable(false);

		// Resource id 0 clears the arrow image while the group is open; the arrow is also hidden
		// below.
		holder.imageViewCollapse.setImageResource(isExpanded ? 0 : R.drawable.ic_black_arrow);

		// Expands with animation. The cast assumes the parent passed to getGroupView is the
		// ExpandableListView itself.
		holder.imageViewCollapse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				((ExpandableListView) parent).expandGroup(groupPosition, true);

			}
		});

		// Open groups take the accent background to match their children. Closed ones take the
		// translucent white colour and show the arrow and divider again.
		if (isExpanded) {
			holder.imageViewCollapse.setVisibility(View.GONE);
			holder.imageViewDivider.setVisibility(View.GONE);
			holder.relativeParent.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		} else {
			holder.imageViewCollapse.setVisibility(View.VISIBLE);
			holder.imageViewDivider.setVisibility(View.VISIBLE);
			holder.relativeParent.setBackgroundColor(context.getResources().getColor(R.color.color_white_transparent_50));
		}

		final RelativeLayout relativeGroup = (RelativeLayout) convertView.findViewById(R.id.rl_seriessales_group);

		// Setting a listener makes this layout clickable, so taps on it are consumed here and only
		// clear its activated state; they do not reach the list's own group toggling.
		relativeGroup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				v.setActivated(false);

			}
		});

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(final int groupPosition, final int childPosition) {
		// Every child reports itself selectable, so the list dispatches child clicks for all rows.
		return true;
	}

	/**
	 * The Class GroupViewHolder.
	 */
	public static class GroupViewHolder {

		private ImageView imageViewCollapse;
		private ImageView imageViewDivider;
		private RelativeLayout relativeParent;
		private TextView remainingSession, sessionName;

	}

	/**
	 * The Class ChildViewHolder.
	 */
	public static class ChildViewHolder {

		private ImageView imageViewDiv;
		private ImageView imageViewExpand;
		private TextView totalSession, lastUsedDate, expiryDate;

	}

}
