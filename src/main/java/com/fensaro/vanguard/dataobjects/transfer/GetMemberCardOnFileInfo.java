package com.fensaro.vanguard.dataobjects.transfer;

import java.io.Serializable;

/**
 * 
 * The Class GetMemberCardOnFileInfo.
 *
 */
public class GetMemberCardOnFileInfo implements Serializable {

	/** The refrence id. */
	private String refrenceId;
	
	/** The source table. */
	private String sourceTable;

	/** The is exception. */
	private boolean isException;

	/** The error msg. */
	private String errorMsg;

	/**
	 * Gets the refrence id.
	 *
	 * @return the refrenceId
	 */
	public String getRefrenceId() {
		// The name keeps the spelling "refrence"; callers and accessors use that exact spelling.
		return refrenceId;
	}

	/**
	 * Sets the refrence id.
	 *
	 * @param refrenceId
	 *            the refrenceId to set
	 */
	public void setRefrenceId(String refrenceId) {
		this.refrenceId = refrenceId;
	}

	/**
	 * Gets the source table.
	 *
	 * @return the sourceTable
	 */
	public String getSourceTable() {
		return sourceTable;
	}

	/**
	 * Sets the source table.
	 *
	 * @param sourceTable
	 *            the sourceTable to set
	 */
	public void setSourceTable(String sourceTable) {
		// Stored as given; this class does not check the value.
		this.sourceTable = sourceTable;
	}

	/**
	 * Checks if is exception.
	 *
	 * @return the isException
	 */
	public boolean isException() {
		// False until set, because a boolean field defaults to false.
		return isException;
	}

	/**
	 * Sets the exception.
	 *
	 * @param isException
	 *            the isException to set
	 */
	public void setException(boolean isException) {
		// Callers can set this flag without setting errorMsg, so each value should be checked on
		// its own.
		this.isException = isException;
	}

	/**
	 * Gets the error msg.
	 *
	 * @return the errorMsg
	 */
	public String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * Sets the error msg.
	 *
	 * @param errorMsg
	 *            the errorMsg to set
	 */
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}
