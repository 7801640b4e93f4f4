package com.fensaro.vanguard.presenter;

/**
 * Requests the updated credit card list for a member and site over a date range.
 */
public interface UpdatedCreditCardListPresenter {

    /**
     * The member ticket is supplied by the caller here, not read from preferences.
     */
    void getUpdatedCreditCardList(String startDate,
                                  String endDate, String memberNumber, String siteNumber,
                                  String salesOrigin, boolean isSubmember, String memberTicket);
}
