package com.fensaro.vanguard.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.fensaro.vanguard.dataobjects.transfer.MyaccountsReservationsInfo;

/**
 * The member's class, booking and spa reservations found by the My Account search, grouped by
 * day: start time, class or service name, participant.
 */
public class CustomAdapter extends SectionedListAdapter<MyaccountsReservationsInfo> {

	public CustomAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getSectionHeaderDate(MyaccountsReservationsInfo item) {
		return item.getSectionHeaderDate();
	}

	@Override
	protected void bindRow(MyaccountsReservationsInfo item, TextView time, TextView name, TextView detail) {
		time.setText(formatTime(item.getSession().getStartTime()));
		name.setText(item.getScheduleName());
		detail.setText(item.getParticipant());
	}
}
