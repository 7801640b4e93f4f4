/*
 * Binds a list of ScheduleInfo entries to schedule rows, one row per entry. getView inflates
 * row_item_schedule only when no recycled view is given. It keeps the row's four TextViews in a
 * ViewHolder stored as the view's tag, then fills them from the entry at that position. Whether
 * the last text view shows a price depends on a boolean read from CSIPreferences under the key
 * "SchFee" each time a row is bound.
 */
package com.fensaro.vanguard.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.dataobjects.transfer.ScheduleInfo;
import com.fensaro.vanguard.pref.CSIPreferences;

import java.util.ArrayList;

/**
 * The Class SchedulesListAdapter.
 */
public class SchedulesListAdapter extends ArrayAdapter<ScheduleInfo> {

    /**
     * Kept to look up the layout inflater and to build CSIPreferences while binding rows.
     */
    private final Context context;
    /**
     * Holds the same list object handed to the superclass, so getItem here and getCount in
     * ArrayAdapter read one list; entries added to or removed from it show up in both.
     */
    private ArrayList<ScheduleInfo> listClassDetails = new ArrayList<>();


    /**
     * Instantiates a new schedules list adapter.
     *
     * @param context the context
     * @param layoutResourceId the layout resource id
     * @param listClassDetails the list class details
     */
    public SchedulesListAdapter(final Context context, final int layoutResourceId,
                                final ArrayList<ScheduleInfo> listClassDetails) {
        super(context, layoutResourceId, listClassDetails);
        this.context = context;
        this.listClassDetails = listClassDetails;

    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.ArrayAdapter#getCount()
     */
    @Override
    public int getCount() {

        return super.getCount();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.ArrayAdapter#getItem(int)
     */
    @Override
    public ScheduleInfo getItem(final int position) {
        return listClassDetails.get(position);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.ArrayAdapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        CSIPreferences pref;
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row already carries its ViewHolder in its tag, so inflation and the
        // findViewById lookups happen only for new rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_item_schedule, parent, false);
            holder = new ViewHolder();
            holder.txtTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.txtCategory = (TextView) convertView.findViewById(R.id.tv_class);
            holder.txtClassType = (TextView) convertView.findViewById(R.id.tv_classtype);
            holder.txtTrainerName = (TextView) convertView.findViewById(R.id.tv_trainername);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ScheduleInfo item = getItem(position);
        pref = new CSIPreferences(context);
        // Joins start and end times with a dash, e.g. "09:00" and "10:00" give "09:00 - 10:00".
        holder.txtTime.setText(item.getStartTime() + " - " + item.getEndTime());
        holder.txtCategory.setText(item.getProvider().getProviderName());
        holder.txtClassType.setText(item.getResource().getResourceName());
        // With the preference on, a fee of 25 shows as "Price : $25". With it off the text is
        // cleared, so a recycled row keeps no price from an earlier entry.
        if (pref.getBoolean("SchFee")) {
            holder.txtTrainerName.setText("Price : $" + item.getFees());
        } else {
            holder.txtTrainerName.setText("");
        }
        return convertView;
    }

    /**
     * The Class ViewHolder.
     */
    public static class ViewHolder {

        TextView txtTime;

        TextView txtCategory;


        TextView txtTrainerName;


        TextView txtClassType;
    }

}
