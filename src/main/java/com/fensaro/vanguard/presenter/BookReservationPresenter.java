/*
 * Declares a single booking call that takes duration, service, site, date and resource as strings.
 */
package com.fensaro.vanguard.presenter;

public interface BookReservationPresenter {

	void bookReservationPresenter(String duration, String serviceId,
			String siteId, String bookDate, String resourceId);

}
