package com.fensaro.vanguard.dataobjects.transfer;

import com.fensaro.vanguard.ui.adapter.ISearchClassAdapter;

/**
 * One service (a class or bookable service) from a service list reply (a ServiceInfo element). In
 * the search adapters a service shows as its name; lists sort by name, ignoring case.
 */
public class Services implements ISearchClassAdapter, Comparable<Services> {
	/**
	 * ServiceId
	 */
	private String serviceId;
	/**
	 * ServiceGuid
	 */
	private String serviceGuid;
	/**
	 * ServiceName
	 */
	private String serviceName;

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceGuid() {
		return serviceGuid;
	}

	public void setServiceGuid(String serviceGuid) {
		this.serviceGuid = serviceGuid;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	@Override
	public String getString() {
		// The adapters show the service name, which is null if ServiceName was never set.
		return serviceName;
	}

	@Override
	public int compareTo(Services another) {
		// Orders by name ignoring case, so "aqua" sorts before "Yoga". A null name on either side
		// throws NullPointerException, and names equal apart from case compare as 0.
		return serviceName.compareToIgnoreCase(another.serviceName);
	}
}
