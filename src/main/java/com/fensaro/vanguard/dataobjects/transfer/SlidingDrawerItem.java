package com.fensaro.vanguard.dataobjects.transfer;

/**
 * One row of the sliding drawer menu: its title and the drawable id of its icon (-1 when the
 * icon array has no entry for it).
 */
public class SlidingDrawerItem {

	private final String title;

	private final int icon;

	/**
	 * An icon of -1 is not a drawable id, so it must not reach setImageResource.
	 */
	public SlidingDrawerItem(String title, int icon) {
		this.title = title;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}
}
