/*
 * Declares three lookups: locations with no arguments, categories by service and location, and
 * classes by service, location and category.
 */
package com.fensaro.vanguard.presenter;

public interface BuySeriesSalesPresenter {

	void getLocations();

	void getCategories(String serviceId, String locId);

	void getClasses(String serviceId, String locId, String catId);
}
