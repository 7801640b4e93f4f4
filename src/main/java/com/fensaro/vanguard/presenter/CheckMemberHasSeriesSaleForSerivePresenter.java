/*
 * Request contract for checking a member's series sale for a booked service.
 */
package com.fensaro.vanguard.presenter;

public interface CheckMemberHasSeriesSaleForSerivePresenter {

	void addCheckMemberHasSeriesSaleForSerive(String loggedInMemberNumber,
			String serviceGUID, String providerId, String resourceId, String duration, String siteId, String bookingDate);

}
