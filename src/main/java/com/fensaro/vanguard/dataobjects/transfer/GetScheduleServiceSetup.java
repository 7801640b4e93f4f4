package com.fensaro.vanguard.dataobjects.transfer;

/**
 * 
 * The Class GetScheduleServiceSetup.
 *
 */
public class GetScheduleServiceSetup {

	/** The display prices online. */
	private boolean displayPricesOnline;

	/**
	 * Checks if is display prices online.
	 *
	 * @return the displayPricesOnline
	 */
	public boolean isDisplayPricesOnline() {
		// False unless set explicitly, because a boolean field defaults to false.
		return displayPricesOnline;
	}

	/**
	 * Sets the display prices online.
	 *
	 * @param displayPricesOnline
	 *            the displayPricesOnline to set
	 */
	public void setDisplayPricesOnline(boolean displayPricesOnline) {
		this.displayPricesOnline = displayPricesOnline;
	}

}
