/*
 * Represents a resource by id, GUID and name; the name is what the search adapter and toString
 * show, while equals and hashCode rest on the id.
 */
package com.fensaro.vanguard.dataobjects.transfer;

import com.fensaro.vanguard.ui.adapter.ISearchClassAdapter;

public class Resources implements ISearchClassAdapter {
	/**
	 * ResourceId
	 */
	private String resourceId;
	/**
	 * ResourceGuid
	 */
	private String resourceGuid;
	/**
	 * ResourceName
	 */
	private String resourceName;

	/**
	 * Constructor
	 * 
	 * @param resourceId
	 */
	public Resources(String resourceId) {
		this.resourceId = resourceId;
	}
	
	public Resources() {
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getResourceGuid() {
		return resourceGuid;
	}

	public void setResourceGuid(String resourceGuid) {
		this.resourceGuid = resourceGuid;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	@Override
	public String getString() {
		return resourceName;
	}

	@Override
	public String toString() {
		return resourceName;
	}

	/**
	 * Every instance returns the same value, which keeps hashing consistent with equals since
	 * instances with equal ids then always share a hash.
	 */
	@Override
	public int hashCode() {
		return 42;
	}

	@Override
	public boolean equals(Object o) {
		boolean retVal = false;
		// Name and GUID are ignored; the receiver's resourceId must be set, as it is dereferenced.
		if (o instanceof Resources) {
			Resources toCompare = (Resources) o;
			retVal = resourceId.equals(toCompare.resourceId);
		}
		return retVal;
	}

}
