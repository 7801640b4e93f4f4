/*
 * Carries one provider's name, bio URL, email, id and GUID as plain strings, each written by its
 * setter and read back unchanged by its getter, with no validation or defaults, so every field is
 * null until set.
 */
package com.fensaro.vanguard.dataobjects.transfer;

public class Providers {
	/**
	 * ProviderName
	 */
	private String providerName;
	/**
	 * ProviderBioUrl
	 */
	private String providerBioUrl;
	/**
	 * ProviderEmail
	 */
	private String providerEmail;
	/**
	 * ProviderId
	 */
	private String providerId;
	/**
	 * ProviderGuid
	 */
	private String providerGuid;

	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public String getProviderBioUrl() {
		return providerBioUrl;
	}

	public void setProviderBioUrl(String providerBioUrl) {
		this.providerBioUrl = providerBioUrl;
	}

	public String getProviderEmail() {
		return providerEmail;
	}

	public void setProviderEmail(String providerEmail) {
		this.providerEmail = providerEmail;
	}

	public String getProviderId() {
		return providerId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	/**
	 * Kept beside providerId as a second identifier; the two are stored independently and never
	 * checked against each other.
	 */
	public String getProviderGuid() {
		return providerGuid;
	}

	public void setProviderGuid(String providerGuid) {
		this.providerGuid = providerGuid;
	}
	
	

}
