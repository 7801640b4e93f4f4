/*
 * Describes one buddy entry by member id, member number, service GUID and name, plus error text.
 * It implements ISearchClassAdapter so adapters can list buddies by name through getString.
 */
package com.fensaro.vanguard.dataobjects.transfer;

import com.fensaro.vanguard.ui.adapter.ISearchClassAdapter;

public class BuddyList implements ISearchClassAdapter {
	private String memberID;
	private String memNum;
	private String serviceGuid;
	private String name;
	private String errorMessage;
	
	public String getMemberID() {
		return memberID;
	}
	
	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}
	
	public String getMemNum() {
		return memNum;
	}
	
	public void setMemNum(String memNum) {
		this.memNum = memNum;
	}
	
	public String getServiceGuid() {
		return serviceGuid;
	}
	
	public void setServiceGuid(String serviceGuid) {
		this.serviceGuid = serviceGuid;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}
	
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * Returns the name field, which getName also returns. It is null until setName is called.
	 */
	@Override
	public String getString() {
		return name;
	}
}
