/*
 * Holds one contract addendum entry: an integer addendum id, the contract GUID, the change date
 * and addendum type as text, a format string, the content as a string and error text.
 */
package com.fensaro.vanguard.dataobjects.transfer;

public class ContractsListInfo {
	private int addendumId;
	private String contractGuid;
	private String dateChanged;
	private String addendumType;
	private String format;
	/**
	 * The content is kept as a String rather than a byte array. The class does no decoding and
	 * does not relate it to format.
	 */
	private String bytes;
	private String errorMessage;
	
	public int getAddendumId() {
		return addendumId;
	}
	
	public void setAddendumId(int addendumId) {
		this.addendumId = addendumId;
	}
	
	public String getContractGuid() {
		return contractGuid;
	}
	
	public void setContractGuid(String contractGuid) {
		this.contractGuid = contractGuid;
	}
	
	public String getDateChanged() {
		return dateChanged;
	}
	
	public void setDateChanged(String dateChanged) {
		this.dateChanged = dateChanged;
	}
	
	public String getAddendumType() {
		return addendumType;
	}
	
	public void setAddendumType(String addendumType) {
		this.addendumType = addendumType;
	}
	
	public String getFormat() {
		return format;
	}
	
	public void setFormat(String format) {
		this.format = format;
	}
	
	public String getBytes() {
		return bytes;
	}
	
	public void setBytes(String bytes) {
		this.bytes = bytes;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}
	
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
