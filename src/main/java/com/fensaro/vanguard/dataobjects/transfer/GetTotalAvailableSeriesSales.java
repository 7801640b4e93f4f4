package com.fensaro.vanguard.dataobjects.transfer;

/**
 * Answer of Member_GetTotalAvailableSeriesSales: Value is the number of series sales the member
 * has left for the service.
 */
public class GetTotalAvailableSeriesSales extends BookReservation {
}
