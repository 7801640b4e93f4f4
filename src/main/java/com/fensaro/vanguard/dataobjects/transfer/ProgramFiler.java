package com.fensaro.vanguard.dataobjects.transfer;

import com.fensaro.vanguard.ui.adapter.ISearchClassAdapter;

/**
 * One instructor offered as a program search filter (an EmployeeData element). In the search
 * adapters an instructor shows as its name; the screens add an "All" entry with the all-zero guid.
 */
public class ProgramFiler implements ISearchClassAdapter {

	private String employeeId;
	private String employeeName;
	private String employeeGuid;
	private String bioUrl;
	/**
	 * Message of an exception reply.
	 */
	private String errorMessage;

	/**
	 * The adapters show this name. It is null when no EmployeeName was set.
	 */
	@Override
	public String getString() {
		return employeeName;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	/**
	 * The guid is kept as received. The screens' "All" entry is built apart from the reply
	 * entries.
	 */
	public String getEmployeeGuid() {
		return employeeGuid;
	}

	public void setEmployeeGuid(String employeeGuid) {
		this.employeeGuid = employeeGuid;
	}

	public void setBioUrl(String bioUrl) {
		this.bioUrl = bioUrl;
	}

	/**
	 * Only the setter exists, so error text is not readable from here.
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
