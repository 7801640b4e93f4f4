/*
 * Declares cancellation of schedules, bookings and class bookings, each taking a ticket and site.
 */
package com.fensaro.vanguard.presenter;

public interface ReservationDetailPresenter{

    void cancelSchedule(String ticket, String siteId);

    void cancelBooking(String ticket, String bookingId, String site);

    void cancelClassBooking(String ticket, String site);
}
