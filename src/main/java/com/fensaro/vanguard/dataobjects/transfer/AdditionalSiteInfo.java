package com.fensaro.vanguard.dataobjects.transfer;

/**
 * One of the member's additional sites, read from an AdditionalSiteInfo element of the login or
 * OLS settings reply and kept in MemberInfo's site list. Login checks a chosen site against these
 * ids to tell whether the member may book there.
 */
public class AdditionalSiteInfo {
	/**
	 * SiteId
	 */
	private String siteId;
	/**
	 * SiteName
	 */
	private String siteName;

	/**
	 * Compared as text with the chosen site's id, so both must have the same form.
	 */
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

}
