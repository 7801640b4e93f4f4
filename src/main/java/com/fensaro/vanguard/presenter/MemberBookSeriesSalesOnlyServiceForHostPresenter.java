/*
 * Declares one call taking host, duration, service, site, booking date, provider and resource
 * strings.
 */
package com.fensaro.vanguard.presenter;

public interface MemberBookSeriesSalesOnlyServiceForHostPresenter {

	void addMemberBookSeriesSalesOnlyServiceForHost(String hostId,
			String duration, String serviceId, String siteId,
			String bookingDate, String providerId, String resourceId);
}
