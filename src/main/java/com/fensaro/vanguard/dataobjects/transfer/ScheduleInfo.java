package com.fensaro.vanguard.dataobjects.transfer;

/**
 * One free slot of an appointment or facility service (a ScheduleInfo element), with the
 * provider and resource it is held with. Times and fees are kept as the text received.
 */
public class ScheduleInfo {
	/**
	 * StartTime
	 */
	private String startTime;
	/**
	 * EndTime
	 */
	private String endTime;
	/**
	 * ServiceId
	 */
	private String serviceId;
	/**
	 * TotalFees
	 */
	private String fees;
	/**
	 * Providers
	 */
	private Providers provider;
	/**
	 * Resources
	 */
	private Resources resource;

	/**
	 * Start and end times stay text in the received form, so compare them only after parsing.
	 */
	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * ServiceId has a setter only.
	 */
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	/**
	 * TotalFees is kept as text. Parse it before doing any arithmetic, and handle null.
	 */
	public String getFees() {
		return fees;
	}

	public void setFees(String fees) {
		this.fees = fees;
	}

	/**
	 * Null if the slot came without a provider. Check for null before reading the provider's
	 * fields.
	 */
	public Providers getProvider() {
		return provider;
	}

	public void setProvider(Providers provider) {
		this.provider = provider;
	}

	public Resources getResource() {
		return resource;
	}

	public void setResource(Resources resource) {
		this.resource = resource;
	}
}
