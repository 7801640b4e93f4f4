/*
 * Shows courses as an expandable list. Each group is a CourseList from mParentList, and its
 * children are the list stored under that same object in mMappedParentChildList, so every parent
 * needs a map entry. A collapsed group shows name, description preview and expand link on white;
 * an expanded one hides the preview and takes the accent background with contrasting text. Only
 * the last child shows description and collapse link. Tapping a group or child row opens
 * ProgramsListActivity with values from the SearchReservationsModelItems singleton and records the
 * hosting activity.
 */
package com.fensaro.vanguard.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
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
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.data.SearchReservationsModelItems;
import com.fensaro.vanguard.dataobjects.transfer.CourseList;
import com.fensaro.vanguard.ui.ProgramsListActivity;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;

import java.util.List;
import java.util.Map;

public class CoursesExpandableListAdapter extends
        BaseExpandableListAdapter {
    private final Context context;
    private final List<CourseList> mParentList;
    private final Map<CourseList, List<CourseList>> mMappedParentChildList;
    /**
     * Collapsed by the collapse link on a child row.
     */
    private final ExpandableListView mexpandablelistview;
    /**
     * Added to App.getInstance().programs each time a course row opens the program list.
     */
    private final Activity courseListActivity;
    protected int groupPos;
    protected CourseList relatedInfo;
    protected ViewGroup viewGroup;
    /**
     * One holder field shared by all getGroupView calls. It is reassigned at the start of each
     * call, so it only describes the row currently being bound.
     */
    private GroupViewHolder holder;


    /**
     * Instantiates a new courses expandable list adapter.
     *
     * @param context              the context
     * @param eplv                 the eplv
     * @param parentList           the parent list
     * @param mappedParentChildList the mapped parent child list
     * @param courseListActivity   the course list activity
     */
    public CoursesExpandableListAdapter(Context context,
                                        ExpandableListView eplv, List<CourseList> parentList,
                                        Map<CourseList, List<CourseList>> mappedParentChildList,
                                        Activity courseListActivity) {
        this.context = context;
        mexpandablelistview = eplv;
        mParentList = parentList;
        this.courseListActivity = courseListActivity;
        mMappedParentChildList = mappedParentChildList;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Resolves the group's CourseList first and uses it as the map key. A parent missing from
        // the map makes this throw NullPointerException.
        return mMappedParentChildList.get(mParentList.get(groupPosition)).get(
                childPosition);
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }


    /**
     * Keeps references to the child row's views so they are not looked up
     * again each time the row is rebound.
     */
    public static class ChildViewHolder {

        /**
         * The desc.
         */
        private TextView desc;
        /**
         * The collapse.
         */
        public TextView collapse;

    }


    @SuppressLint("ResourceAsColor")
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {


        final CourseList listValue = (CourseList) getChild(groupPosition,
                childPosition);

        ChildViewHolder holder;

        if (convertView == null) {
            holder = new ChildViewHolder();
            LayoutInflater inflator = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflator.inflate(R.layout.child_item_courses, parent,
                    false);
            holder.desc = (TextView) convertView
                    .findViewById(R.id.tv_course_des_1);
            // Chosen once at inflation from the accent background, which the child row receives
            // further down.
            String txtColor = getOppositeColor(DynamicWhiteLabelColor.getAccentBG());
            holder.desc.setTextColor(Color.parseColor(txtColor));
            holder.collapse = (TextView) convertView
                    .findViewById(R.id.tv_course_collapse);
            holder.collapse.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentTextColor()));
            /**
             * Set the object holder into the Convert View object for reference
             */
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        holder.desc.setText(Html.fromHtml(listValue.getCourseDesc()));
        // Description and collapse link appear only on a group's final child; with three children,
        // only childPosition 2 shows them. Other children keep their row but hide both texts.
        if (childPosition == mMappedParentChildList.get(
                mParentList.get(groupPosition)).size() - 1) {
            holder.collapse.setVisibility(View.VISIBLE);
            holder.desc.setVisibility(View.VISIBLE);
        } else {
            holder.collapse.setVisibility(View.GONE);
            holder.desc.setVisibility(View.GONE);
        }

        // Listeners are set on every bind so the captured groupPosition matches the row now shown,
        // not the one a recycled view was built for.
        holder.collapse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mexpandablelistview.collapseGroup(groupPosition);

            }
        });
        RelativeLayout rlchild = (RelativeLayout) convertView
                .findViewById(R.id.child_rl_course);

        // Builds the same Intent as the group row's click handler.
        rlchild.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProgramsListActivity.class);
                intent.putExtra("catGuid", SearchReservationsModelItems
                        .getInstance().getCatGuid());
                // Age bounds travel as the strings "0" and "99", so the receiving screen reads
                // them as string extras.
                intent.putExtra("minAge", "0");
                intent.putExtra("courseGuid", listValue.getCourseGuid());
                intent.putExtra("maxAge", "99");

                intent.putExtra("insGuid",
                        "00000000-0000-0000-0000-000000000000");
                intent.putExtra("siteId", SearchReservationsModelItems
                        .getInstance().getSite());
                intent.putExtra("selectedCategory", SearchReservationsModelItems
                        .getInstance().getSelectedCategory());
                context.startActivity(intent);
                // The hosting activity is added after the launch on every tap.
                App.getInstance().programs.add(courseListActivity);

            }
        });
        rlchild.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
        /**
         * Set the object holder into the Convert View object for reference
         */
        convertView.setTag(holder);

        return convertView;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        Log.i("fromgroup1", "getChildrenCount " + groupPosition);

        // Same map lookup as getChild, with the same need for the parent to be present.
        return mMappedParentChildList.get(mParentList.get(groupPosition))
                .size();

    }


    @Override
    public Object getGroup(int groupPosition) {
        return mParentList.get(groupPosition);
    }


    @Override
    public int getGroupCount() {
        return mParentList.size();
    }


    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    /**
     * The Class GroupViewHolder.
     */
    public static class GroupViewHolder {

        /**
         * The relationship.
         */
        private TextView relationship;
        /**
         * The more expand.
         */
        public TextView moreExpand;

        private ImageView imageViewDivider;
        public TextView descTxt;

        private RelativeLayout relativeParent;

    }


    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, final ViewGroup parent) {


        if (convertView == null) {

            // A holder is created only for new rows and stored in the shared field; recycled rows
            // restore theirs from the tag.
            holder = new GroupViewHolder();
            LayoutInflater inflator = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflator.inflate(R.layout.group_item_courses, parent,
                    false);
            holder.imageViewDivider = (ImageView) convertView
                    .findViewById(R.id.iv_divider2);
            holder.relativeParent = (RelativeLayout) convertView
                    .findViewById(R.id.group_rel_course);
            holder.relationship = (TextView) convertView.findViewById(R.id.tv_course_name);
            holder.descTxt = (TextView) convertView.findViewById(R.id.tv_course_des_2);
            holder.moreExpand = (TextView) convertView
                    .findViewById(R.id.tv_courses_expand);

            /**
             * Set the object holder into the Convert View object for reference
             */
            convertView.setTag(holder);

        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        final CourseList listValue = (CourseList) getGroup(groupPosition);
        String relation = listValue.getCourseName();
        System.out.println("name is " + listValue.getCourseName());
        holder.relationship.setText(relation);
        convertView.setClickable(false);

        // The parent must be the ExpandableListView hosting this adapter for the cast to succeed.
        // The true argument animates the expansion.
        holder.moreExpand.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((ExpandableListView) parent).expandGroup(groupPosition, true);

            }
        });
        // Group expanded,set white label color
        if (isExpanded) {
            // Expanded groups hide the link, divider and preview and take the accent background
            // with a text color from getOppositeColor.
            holder.moreExpand.setVisibility(View.GONE);
            holder.imageViewDivider.setVisibility(View.GONE);
            holder.descTxt.setVisibility(View.GONE);
            String txtColor = getOppositeColor(DynamicWhiteLabelColor.getAccentBG());
            holder.relationship.setTextColor(Color.parseColor(txtColor));
            holder.relativeParent.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));

        }
        //If group is collapsed ,set normal color
        else {
            // Each property changed in the expanded branch is reset here, because a recycled group
            // view may come from an expanded row.
            holder.moreExpand.setVisibility(View.VISIBLE);
            holder.imageViewDivider.setVisibility(View.VISIBLE);
            holder.relativeParent.setBackgroundColor(Color.WHITE);
            holder.relationship.setTextColor
                    (context.getResources().getColor(R.color.color_black));
            holder.descTxt.setVisibility(View.VISIBLE);
        }

        // Runs after the expand/collapse branch, so a missing or empty description hides the
        // expand link even on collapsed groups.
        if (listValue.getCourseDesc() != null && !"".equalsIgnoreCase(listValue.getCourseDesc())) {
            holder.descTxt.setText(Html.fromHtml(listValue.getCourseDesc()));
        } else {
            holder.descTxt.setText("No Description");
            holder.moreExpand.setVisibility(View.GONE);
        }

        holder.relativeParent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProgramsListActivity.class);
                intent.putExtra("catGuid", SearchReservationsModelItems
                        .getInstance().getCatGuid());
                intent.putExtra("minAge", "0");
                intent.putExtra("courseGuid", listValue.getCourseGuid());
                intent.putExtra("maxAge", "99");
                intent.putExtra("insGuid",
                        "00000000-0000-0000-0000-000000000000");
                intent.putExtra("siteId", SearchReservationsModelItems
                        .getInstance().getSite());
                intent.putExtra("selectedCategory", SearchReservationsModelItems
                        .getInstance().getSelectedCategory());
                context.startActivity(intent);
                App.getInstance().programs.add(courseListActivity);

            }
        });

        return convertView;
    }

    /**
     * Picks a text color that contrasts with the given background color:
     * white for darker backgrounds, black for lighter ones.
     * @param bgcolor background color as a hex string, optionally starting with '#'
     * @return "#FFFFFF" or "#000000"
     */
    private String getOppositeColor(String bgcolor) {
        // Null or empty input gives white text.
        if (bgcolor != null && !bgcolor.isEmpty()) {
            // Only one leading # is removed. The rest must be hex within int range, or
            // Integer.parseInt throws NumberFormatException.
            String red = bgcolor.replaceFirst("^#", "");
            // Compares the whole packed RGB value with 0xFFFFFF / 2, which is 8388607, so the red
            // byte effectively decides. For example, "#336699" is 3368601 and gives white;
            // "#CC0000" is 13369344 and gives black.
            if (Integer.parseInt(red, 16) < (0xFFFFFF / 2)) {
                return "#FFFFFF";
            } else {
                return "#000000";
            }
        } else {
            return "#FFFFFF";
        }

    }


    @Override
    public boolean hasStableIds() {
        // Group and child ids are their positions, reported to the list as stable.
        return true;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
