/*
 * Declares two cart operations: adding a schedule slot described by six strings, and clearing the
 * cart.
 */
package com.fensaro.vanguard.presenter;

public interface AddToCartSchedulesPresenter {

	void addToCartScheduleApi(String duration, String serviceId,
			String bookingDate, String siteId, String provider, String resource);

	void clearCartSchedule();

}
