package com.fensaro.vanguard.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.fensaro.vanguard.dataobjects.transfer.Camps;

/**
 * The member's camp enrollments found by the My Account search, grouped by the session's first
 * day: start time, camp session name, camper.
 */
public class CampsAdapter extends SectionedListAdapter<Camps> {

	public CampsAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getSectionHeaderDate(Camps item) {
		return item.getSectionHeaderDate();
	}

	@Override
	protected void bindRow(Camps item, TextView time, TextView name, TextView detail) {
		time.setText(formatTime(item.getStartTime()));
		name.setText(item.getCampSessionName());
		detail.setText(item.getCamperName());
	}
}
