/*
 * Displays a member's reservations in a ListView, one row each with start time, class or program
 * name, trainer, and an optional waitlist badge. getView reuses convertView and picks fields by
 * the item's type string: "GrpxList" and "ScheduleList" read the schedule name and session
 * provider, and any other type reads the program name and instructor. The badge appears only for
 * "GrpxList" items with status "Tentative" and "ProgramList" items with status "Waitlisted".
 */
package com.fensaro.vanguard.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.dataobjects.transfer.MemberScheduleInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * This class is an custom adapter to display the member's reservations list
 */

public class ReservationsListAdapter extends ArrayAdapter<MemberScheduleInfo>
{
    private final Context context;

    /**
     * Array list used to hold all the items to be displayed.
     */
    private ArrayList<MemberScheduleInfo> listMemberDetails = new ArrayList<MemberScheduleInfo>();

    /**
     * Constructor to take in a context, a resource id, and an array list of items
     *
     * @param context      - the context of activity
     * @param resourceId   - the resource layout id
     * @param listDetailsMember - the array list of items to be displayed in ListView
     */
    public ReservationsListAdapter(Context context, int resourceId, ArrayList<MemberScheduleInfo> listDetailsMember)
    {

        // The same list is handed to ArrayAdapter and kept in listMemberDetails; getCount and
        // getItem read the stored reference.
        super(context, resourceId, listDetailsMember);
        this.context = context;
        this.listMemberDetails = listDetailsMember;
    }
    @Override
    public int getCount()
    {
        return listMemberDetails.size();
    }
    @Override
    public MemberScheduleInfo getItem(int pos)
    {
        return listMemberDetails.get(pos);
    }
    /**
     * Gets the {@code listMemberDetails} list through this method
     *
     * @return {@code listMemberDetails}
     */
    public ArrayList<MemberScheduleInfo> getItems()
    {
        // Returns the live list, so changes made by a caller appear after the adapter is notified.
        return listMemberDetails;
    }

    /**
     * Gets the view details for each item
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Row views are reused, but the text views are looked up again on every call because
            // no holder is stored.
            convertView = mInflater.inflate(R.layout.row_item_common, parent, false);
        }

        TextView txtTime = (TextView) convertView.findViewById(R.id.tv_time);
        TextView txtClassType = (TextView) convertView.findViewById(R.id.tv_classtype);
        TextView txtTrainerName = (TextView) convertView.findViewById(R.id.tv_trainername);
        TextView availblity = (TextView) convertView.findViewById(R.id.tv_class_status);

        MemberScheduleInfo info=listMemberDetails.get(position);
        // The session must be non-null for every item type, since the start time is read before
        // the type is checked.
        String time = listMemberDetails.get(position).getSession().getStartTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.ENGLISH);
        // A start time whose clock part is 18:30:00 is shown as "6:30 PM".
        SimpleDateFormat df = new SimpleDateFormat("h:mm a", java.util.Locale.ENGLISH);
        Date d = null;
        try {
            if (time != null)
                d = sdf.parse(time);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        Log.d("CSI", "Time is " + time);
        // If parsing failed, d stays null and no time is shown.
        String formattedTime = d != null ? df.format(d) : "";
        txtTime.setText(formattedTime);
        // The badge is hidden by default, so a recycled row that showed it earlier loses it unless
        // this item qualifies.
        availblity.setVisibility(View.GONE);

        // The type must be non-null; the comparison ignores case.
        if (info.getType().equalsIgnoreCase("GrpxList") || info.getType().equalsIgnoreCase("ScheduleList"))
        {
            String providerSession = listMemberDetails.get(position).getSession().getStartTime();

            txtClassType.setText(listMemberDetails.get(position).getScheduleName());
            // For schedule types the session's provider must be non-null to supply the trainer
            // name.
            txtTrainerName.setText(listMemberDetails.get(position).getSession().getProvider().getProviderName());


            if (info.getType().equalsIgnoreCase("GrpxList"))
            {
                String status = listMemberDetails.get(position).getScheduleStatus();

                if (status != null && status.equalsIgnoreCase("Tentative"))
                {
                    availblity.setVisibility(View.VISIBLE);
                    availblity.setText("WAITLIST");
                    availblity.setBackgroundColor(Color.parseColor("#599AFB"));

                } else
                    availblity.setVisibility(View.GONE);
            }
        } else
        {
            txtClassType.setText(listMemberDetails.get(position).getProgramName());
            // Non-schedule types take their names from program fields; only "ProgramList" among
            // them can show the badge.
            txtTrainerName.setText(listMemberDetails.get(position).getInstructor());

            if (info.getType().equalsIgnoreCase("ProgramList"))
            {
                String status = listMemberDetails.get(position).getScheduleStatus();

                if (status != null && status.equalsIgnoreCase("Waitlisted"))
                {
                    availblity.setVisibility(View.VISIBLE);
                    availblity.setText("WAITLIST");
                    availblity.setBackgroundColor(Color.parseColor("#599AFB"));

                } else
                    availblity.setVisibility(View.GONE);

            }

        }
        return convertView;

    }

}
