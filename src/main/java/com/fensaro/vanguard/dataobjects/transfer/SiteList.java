package com.fensaro.vanguard.dataobjects.transfer;

import com.fensaro.vanguard.ui.adapter.ISearchClassAdapter;

/**
 * One club site from a site list reply (a SiteInfo element). Everything is kept as the text
 * received: callers parse latitude and longitude themselves, and relativeDistance is filled in by
 * the screens as a label such as "2.0 Miles". In the search adapters a site shows as its name.
 */
public class SiteList implements ISearchClassAdapter {
	/**
	 * SiteId
	 */
	private String siteId;
	/**
	 * SiteName
	 */
	private String siteName;
	/**
	 * SiteAddress
	 */
	private String siteAddress;
	/**
	 * SiteEmail
	 */
	private String siteEmail;
	/**
	 * SitePhone1
	 */
	private String sitePhone1;
	/**
	 * Latitude
	 */
	private String latitude;
	/**
	 * Longitude
	 */
	private String longitude;
	/**
	 * RelativeDistance
	 */
	private String relativeDistance;
	/**
	 * SiteDetail
	 */
	private String siteDetail;

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getSiteAddress() {
		return siteAddress;
	}

	public void setSiteAddress(String siteAddress) {
		this.siteAddress = siteAddress;
	}

	public String getSiteEmail() {
		return siteEmail;
	}

	public void setSiteEmail(String siteEmail) {
		this.siteEmail = siteEmail;
	}

	public String getSitePhone1() {
		return sitePhone1;
	}

	public void setSitePhone1(String sitePhone1) {
		this.sitePhone1 = sitePhone1;
	}

	/**
	 * Raw text. Callers parse it to a number, so a missing or blank value has to be handled there.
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

	public String getRelativeDistance() {
		return relativeDistance;
	}

	/**
	 * Holds a label such as "2.0 Miles", not a number, so it cannot be parsed back with
	 * Double.parseDouble as it stands.
	 */
	public void setRelativeDistance(String relativeDistance) {
		this.relativeDistance = relativeDistance;
	}

	public String getSiteDetail() {
		return siteDetail;
	}

	public void setSiteDetail(String siteDetail) {
		this.siteDetail = siteDetail;
	}

	/**
	 * The label shown for this site in the search lists: its name, or null if unset.
	 */
	@Override
	public String getString() {
		return siteName;
	}

}
