/*
 * Lazily created shared holder for three strings and a boolean that callers set and read
 * elsewhere; the values last for the process and nothing here resets them.
 */
package com.fensaro.vanguard.data;

public final class ProgramCalenderItems {

	private ProgramCalenderItems() {

	}

	private static ProgramCalenderItems instance;

	/**
	 * Returns one lazily created instance, built on first call with no synchronization.
	 */
	public static ProgramCalenderItems getInstance() {
		if (instance != null) {
			return instance;
		} else {
			instance = new ProgramCalenderItems();
			return instance;
		}
	}

	private String moduleFrom;
	private String shareResource;
	private String shareclass;
	private boolean isBuySS;

	
	public String getModuleFrom() {
		return moduleFrom;
	}

	public void setModuleFrom(String moduleFrom) {
		this.moduleFrom = moduleFrom;
	}

	public String getShareResource() {
		return shareResource;
	}

	public void setShareResource(String shareResource) {
		this.shareResource = shareResource;
	}

	public String getShareclass() {
		return shareclass;
	}

	public void setShareclass(String shareclass) {
		this.shareclass = shareclass;
	}

	/**
	 * Reads the isBuySS field, which stays false until setBuySeriesSales is called.
	 */
	public boolean isBuySeriesSales() {
		return isBuySS;
	}

	public void setBuySeriesSales(boolean isBuySeriesSales) {
		isBuySS = isBuySeriesSales;
	}
	

}
