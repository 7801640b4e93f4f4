package com.fensaro.vanguard.dataobjects.transfer;

/**
 * Answer of Member_BookReservationForHost: a non-empty Value is the booked reservation.
 */
public class MemberBookReservationForHost extends BookReservation {
}
