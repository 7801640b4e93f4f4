package com.fensaro.vanguard.dataobjects.transfer;

/**
 * The map position of one club (GetSiteBySiteId reply), or the error message when the server
 * reports an exception.
 */
public class GetSiteBySiteID {
	/**
	 * Latitude, as text
	 */
	private String latitude;
	/**
	 * Longitude, as text
	 */
	private String longitude;
	/**
	 * Exception Message
	 */
	private String errorMsg;

	/**
	 * Text as received. Parse it, for example with Double.parseDouble, before placing the club on
	 * a map. Null when never set.
	 */
	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * Same as latitude: text, parsed by the caller, null if not set.
	 */
	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}
