package com.fensaro.vanguard.dataobjects.transfer;

/**
 * One program category from the category list reply (a CategoryInfo element). The programs screen
 * shows its name on a tile and asks for its image by categoryGuid.
 */
public class ProgramCategory {

	private String categoryId;
	private String categoryGuid;
	private String categoryName;
	/**
	 * ImageModifiedTicks, the time the category image last changed.
	 */
	private String imageTicks;
	/**
	 * Message of an exception reply.
	 */
	private String errorMessage;

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	/**
	 * The programs screen asks for the category image by this guid. A null guid leaves nothing to
	 * ask for.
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
	 * The ticks stay text and have no getter here. Nothing in this class compares them.
	 */
	public void setImageTicks(String imageTicks) {
		this.imageTicks = imageTicks;
	}

	/**
	 * Error text is stored with a setter only. It is separate from the name, which may be unset on
	 * an exception reply.
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
