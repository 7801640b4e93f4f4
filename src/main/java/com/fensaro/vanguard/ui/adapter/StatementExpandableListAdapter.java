/*
 * Binds a two-level list of StatementListInfo entries to an expandable list: each entry in groups
 * is a group row, and that entry's getChildItems() list supplies its child rows. Counts, items and
 * ids are read straight from groups on every call, so the list and each child list must not change
 * without the view being refreshed. getGroupView and getChildView inflate a row only when no
 * recycled view is passed in. They cache its widgets in a holder kept as the view tag, then rebind
 * text, background and arrow for the current position.
 */
package com.fensaro.vanguard.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.dataobjects.transfer.StatementListInfo;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.ui.widget.Helper;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * Description: Getting populated the expandable list view with the list of
 * statements.
 */
public class StatementExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * Group entries in display order; the constructor stores the caller's list itself rather than
     * a copy, so later edits to it show up once the view is refreshed.
     */
    private final ArrayList<StatementListInfo> groups;

    public StatementExpandableListAdapter(Context context,
                                          ArrayList<StatementListInfo> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children come from the group's own getChildItems() list, so a group whose list is empty
        // shows no rows when expanded.
        ArrayList<StatementListInfo> chList = groups.get(groupPosition)
                .getChildItems();
        return chList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ArrayList<StatementListInfo> chList = groups.get(groupPosition)
                .getChildItems();
        return chList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is its position, so ids shift whenever a group is inserted or removed
        // before it.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is its position within its own group only, so children of different groups
        // share the ids 0, 1, 2 and so on.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Layout group_item_statement.xml is used for the group rows. A group with a
     * positive statement year shows the year on the accent background; otherwise
     * it shows the statement date. When the network is available the arrow image
     * indicates the collapsed or expanded state of year groups.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View view = convertView;

        final GroupViewHolder holder;

        // A null convertView means there is no recycled row, so a new one is inflated and its
        // three widgets are cached in a holder set as the view tag; a recycled row reads the
        // holder back from its tag.
        if (view == null) {
            holder = new GroupViewHolder();

            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Passing parent with attachToRoot false applies the layout's parameters without
            // adding the row, since the list attaches it itself.
            view = infalInflater.inflate(R.layout.group_item_statement, parent, false);

            holder.remainingSession = (TextView) view.findViewById(R.id.tv_statement_list);

            holder.imageViewCollapse = (ImageView) view.findViewById(R.id.iv_statement_list);

            holder.groupRel = (RelativeLayout) view.findViewById(R.id.group_rel);

            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }

        String date = null;
        StatementListInfo listValue = groups.get(groupPosition);
        // statementYear must be an integer string, or Integer.parseInt throws
        // NumberFormatException; the parsed value picks the branch below, and "0" or "-1" both
        // select the dated branch.
        int year = Integer.parseInt(listValue.getStatementYear());


        // A year group shows the raw year string on the white-label accent color; any other group
        // shows its formatted statement date on a fixed ARGB color.
        if (year > 0) {
            date = listValue.getStatementYear();
            holder.groupRel.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
        } else {

            try {
                date = Helper.getDateMMDDYYYY(listValue.getStatementDate());
                holder.groupRel.setBackgroundColor(Color.parseColor("#D9FFFFFF"));
            } catch (ParseException e) {
                // On a parse failure, date stays null and the background is not set, so a recycled
                // row keeps the color from its previous binding.
                e.printStackTrace();
            }
        }
        holder.remainingSession.setText(date);

        // The arrow is touched only when Util.checkNetworkStatus reports a connection; otherwise a
        // recycled row keeps whatever arrow it showed before.
        if (Util.checkNetworkStatus(context)) {
            // A year group shows ic_colapse when expanded and ic_black_arrow when collapsed;
            // resource 0 clears the background, so dated groups show no arrow in either state.
            if (isExpanded) {
                if (year > 0) {
                    holder.imageViewCollapse
                            .setBackgroundResource(R.drawable.ic_colapse);
                } else {
                    holder.imageViewCollapse.setBackgroundResource(0);
                }

            } else {
                if (year > 0) {
                    holder.imageViewCollapse
                            .setBackgroundResource(R.drawable.ic_black_arrow);
                } else {
                    holder.imageViewCollapse.setBackgroundResource(0);
                }
            }
        }
        return view;
    }

    /**
     * Here the child_item_statement.xml layout shows the statement date, when
     * its group is expanded.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;

        // Looked up through getChild, so the item comes from the same getChildItems() list that
        // getChildrenCount counts.
        final StatementListInfo listValue = (StatementListInfo) getChild(
                groupPosition, childPosition);

        ChildViewHolder holder;

        if (view == null) {
            holder = new ChildViewHolder();
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = infalInflater.inflate(R.layout.child_item_statement, parent,
                    false);

            holder.totalSession = (TextView) view.findViewById(R.id.tv_statement);

            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }

        // Each child row shows only its formatted statement date; a ParseException leaves the text
        // unchanged.
        try {
            holder.totalSession.setText(Helper.getDateMMDDYYYY(listValue.getStatementDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        view.setTag(holder);

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row accepts clicks, so the list's child click listener fires for each of
        // them.
        return true;
    }

    /**
     * Holds the group row's widgets so rebinding a recycled row skips findViewById.
     */
    public static class GroupViewHolder {

        private RelativeLayout groupRel;
        private TextView remainingSession;
        private ImageView imageViewCollapse;
    }

    /**
     * Holds the child row's single date view for reuse across recycled rows.
     */
    public static class ChildViewHolder {

        private TextView totalSession;
    }
}
