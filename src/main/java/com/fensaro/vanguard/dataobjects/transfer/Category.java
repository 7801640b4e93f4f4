package com.fensaro.vanguard.dataobjects.transfer;

import com.fensaro.vanguard.ui.adapter.ISearchClassAdapter;

/**
 * One category from a category list reply (a CategoryInfo element). In the search adapters a
 * category shows as its name.
 */
public class Category implements ISearchClassAdapter {
	/**
	 * CategoryId
	 */
	private String categoryId;
	/**
	 * CategoryGuid
	 */
	private String categoryGuid;
	/**
	 * CategoryName
	 */
	private String categoryName;

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	/**
	 * The guid, not categoryId, is the id this class reads back.
	 */
	public String getCategoryGuid() {
		return categoryGuid;
	}

	public void setCategoryGuid(String categoryGuid) {
		this.categoryGuid = categoryGuid;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * The text the search adapters show for this row.
	 */
	@Override
	public String getString() {
		return categoryName;
	}
}
