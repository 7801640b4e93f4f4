package com.fensaro.vanguard.dataobjects.transfer;

/**
 * Answer of Member_BookSeriesSalesOnlyService: the booking paid by a series sale.
 */
public class BookSeriesSalesOnly extends BookReservation {
}
