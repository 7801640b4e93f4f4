package com.fensaro.vanguard.dataobjects.transfer;

/**
 * 
 * The Class GetServiceSetupResponse.
 *
 */
public class GetServiceSetupResponse {

	/** The get service setup. */
	private GetServiceSetup getServiceSetup;

	/** The error msg service setup. */
	private String errorMsgServiceSetup;

	/**
	 * Gets the error msg service setup.
	 *
	 * @return the errorMsgServiceSetup
	 */
	public String getErrorMsgServiceSetup() {
		// Null unless a message was set. It can be present together with getServiceSetup.
		return errorMsgServiceSetup;
	}

	/**
	 * Sets the error msg service setup.
	 *
	 * @param errorMsgServiceSetup
	 *            the errorMsgServiceSetup to set
	 */
	public void setErrorMsgServiceSetup(String errorMsgServiceSetup) {
		this.errorMsgServiceSetup = errorMsgServiceSetup;
	}

	/**
	 * Gets the gets the service setup.
	 *
	 * @return the getServiceSetup
	 */
	public GetServiceSetup getGetServiceSetup() {
		// Returns null until set, so check it before reading any flag.
		return getServiceSetup;
	}

	/**
	 * Sets the gets the service setup.
	 *
	 * @param getServiceSetup
	 *            the getServiceSetup to set
	 */
	public void setGetServiceSetup(GetServiceSetup getServiceSetup) {
		// Stores the reference without copying.
		this.getServiceSetup = getServiceSetup;
	}

}
