package com.fensaro.vanguard.dataobjects.transfer;

/**
 * 
 * The Class GetSchServiceSetupResponse.
 *
 */
public class GetSchServiceSetupResponse {

	/** The get schedule service. */
	private GetScheduleServiceSetup getScheduleService;

	/** The error msg service setup. */
	private String errorMsgServiceSetup;

	/**
	 * Gets the error msg service setup.
	 *
	 * @return the errorMsgServiceSetup
	 */
	public String getErrorMsgServiceSetup() {
		// Null unless a message was stored. It can be set alongside getScheduleService or instead
		// of it.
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
	 * Gets the gets the schedule service.
	 *
	 * @return the getScheduleService
	 */
	public GetScheduleServiceSetup getGetScheduleService() {
		// Returns null until set, so check it before reading displayPricesOnline.
		return getScheduleService;
	}

	/**
	 * Sets the gets the schedule service.
	 *
	 * @param getScheduleService
	 *            the getScheduleService to set
	 */
	public void setGetScheduleService(GetScheduleServiceSetup getScheduleService) {
		// Stores the reference without copying, so later changes to the object are visible through
		// this response.
		this.getScheduleService = getScheduleService;
	}

}
