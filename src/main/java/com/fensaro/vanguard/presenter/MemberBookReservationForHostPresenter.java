/*
 * Declares one call taking seven string values: host, duration, service, site, date, provider and
 * resource.
 */
package com.fensaro.vanguard.presenter;

public interface MemberBookReservationForHostPresenter {

	void addMemberBookReservationForHost(String hostId, String duration, String serviceId, String siteId, String bookingDate, String providerId, String resourceId);
}
