package com.fensaro.vanguard.dataobjects.transfer;

/**
 * Answer of CheckMemberHasSeriesSaleForSerive: Value is "true" when the member holds a series sale
 * for the service.
 */
public class CheckMemberHasSeriesSaleForSerive extends BookReservation {
}
