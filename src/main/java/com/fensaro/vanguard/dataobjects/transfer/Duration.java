package com.fensaro.vanguard.dataobjects.transfer;

import com.fensaro.vanguard.ui.adapter.ISearchClassAdapter;

/**
 * One booking length offered for a facility service (a DurationInfo element). The search list
 * shows its label.
 */
public class Duration implements ISearchClassAdapter {
	/**
	 * TotalMins: the length in minutes, sent back as the search's duration.
	 */
	private String totalMins;
	/**
	 * TimeDuration: the label shown, e.g. "1 hr 30 min".
	 */
	private String timeDuration;

	/**
	 * Whole minutes as text, for example "90" for the label "1 hr 30 min". Sent back as the
	 * search's duration.
	 */
	public String getTotalMins() {
		return totalMins;
	}

	public void setTotalMins(String totalMins) {
		this.totalMins = totalMins;
	}

	public String getTimeDuration() {
		return timeDuration;
	}

	public void setTimeDuration(String timeDuration) {
		this.timeDuration = timeDuration;
	}

	/**
	 * The label, not the minutes, is what the list shows.
	 */
	@Override
	public String getString() {
		return timeDuration;
	}
}
