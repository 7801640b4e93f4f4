package com.fensaro.vanguard.dataobjects.transfer;

/**
 * The company id and API key read from the authapiconsumer request by CompanyParser.
 */
public class InputParam {

	private String companyId;
	/**
	 * Both values stay null until set. No check is made here on either one.
	 */
	private String apiKey;

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}
}
