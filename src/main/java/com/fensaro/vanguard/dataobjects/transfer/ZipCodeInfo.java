package com.fensaro.vanguard.dataobjects.transfer;

/**
 * One place found for a zip code typed in the club search (ZipCodeInfomation element of the
 * GetZipCodelistByZipCode reply): its city/state/zip line and its coordinates, from which the
 * search measures the distance to each club. Unlike data.ZipCodeInfomation it carries the
 * latitude and longitude.
 */
public class ZipCodeInfo {
	/**
	 * CSZLine, the "city, state zip" line
	 */
	private String cszLine;
	/**
	 * Latitude, as text
	 */
	private String latitude;
	/**
	 * Longitude, as text
	 */
	private String longitude;
	/**
	 * City
	 */
	private String city;
	/**
	 * State
	 */
	private String state;

	public void setCszLine(String cszLine) {
		this.cszLine = cszLine;
	}

	/**
	 * Raw text that the club search parses, together with longitude, to measure distances.
	 */
	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * The "Choose City" list shows each place through toString, so this returns the CSZLine.
	 */
	@Override
	public String toString() {
		// Null when CSZLine was absent, so set it before the place reaches the list.
		return cszLine;
	}

}
