package com.fensaro.vanguard.dataobjects.transfer;

import com.fensaro.vanguard.ui.adapter.ISearchClassAdapter;

/**
 * One module row ("Bookings" or "Classes") of the series-sales purchase search. In the search
 * adapters a module shows as its name.
 */
public class Module implements ISearchClassAdapter {
	/**
	 * ModuleName
	 */
	private String moduleName;

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	@Override
	public String getString() {
		// Returns null when no ModuleName was set, and the adapter then gets null to show.
		return moduleName;
	}
}
