/*
 * Declares a single booking call that takes duration, service, site, date, provider and resource
 * as strings.
 */
package com.fensaro.vanguard.presenter;

public interface BookSeriesSalesOnlyServicePresenter {

	void bookSeriesSalesOnlyServicePresenter(String duration, String serviceId,
			String siteId, String bookDate, String providerId, String resourceId);

}
