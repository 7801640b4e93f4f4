package com.fensaro.vanguard.dataobjects.transfer;

/**
 * Answer of Member_AddScheduleToCartForHost: a non-empty Value means the slot went into the cart.
 */
public class MemberAddScheduleToCartForHost extends BookReservation {
}
