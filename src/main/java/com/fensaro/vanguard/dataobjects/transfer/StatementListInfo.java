/*
 * Builds a tree of statement entries: each node holds an id, date and year and a list of child
 * nodes of the same type.
 */
package com.fensaro.vanguard.dataobjects.transfer;

import java.util.ArrayList;

public class StatementListInfo {
	/** ChildItems */
	private ArrayList<StatementListInfo> childItems;
	/** StatementId */
	private int statementId;
	/** StatementDate */
	private String statementDate;
	/** StatementYear */
	private String statementYear;

	/**
	 * Starts with an empty child list so getChildItems does not return null for a new node, though
	 * setChildItems can replace it with null.
	 */
	public StatementListInfo() {
		childItems = new ArrayList<StatementListInfo>();
	}

	public ArrayList<StatementListInfo> getChildItems() {
		return childItems;
	}

	public void setChildItems(ArrayList<StatementListInfo> childItems) {
		this.childItems = childItems;
	}

	public int getStatementId() {
		return statementId;
	}

	public void setStatementId(int statementId) {
		this.statementId = statementId;
	}

	public String getStatementDate() {
		return statementDate;
	}

	public void setStatementDate(String statementDate) {
		this.statementDate = statementDate;
	}

	public String getStatementYear() {
		return statementYear;
	}

	public void setStatementYear(String statementYear) {
		this.statementYear = statementYear;
	}

}
