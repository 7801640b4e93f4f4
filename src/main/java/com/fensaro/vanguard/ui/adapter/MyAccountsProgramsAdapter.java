package com.fensaro.vanguard.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.fensaro.vanguard.dataobjects.transfer.ProgramList;

/**
 * The member's program enrollments found by the My Account search, grouped by day: start time,
 * program name, participant.
 */
public class MyAccountsProgramsAdapter extends SectionedListAdapter<ProgramList> {

	public MyAccountsProgramsAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getSectionHeaderDate(ProgramList item) {
		return item.getSectionHeaderDate();
	}

	@Override
	protected void bindRow(ProgramList item, TextView time, TextView name, TextView detail) {
		time.setText(formatTime(item.getProgramStartDate()));
		name.setText(item.getProgramName());
		detail.setText(item.getParticipant());
	}
}
