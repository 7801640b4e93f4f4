/*
 * Declares one call taking host, duration, service, site, date, provider and resource values as
 * strings.
 */
package com.fensaro.vanguard.presenter;

public interface MemberAddScheduleToCartForHostPresenter {

	void addMemberAddScheduleToCartForHost(String hostId, String duration, String serviceId, String siteId, String bookingDate, String providerId, String resourceId);
}
