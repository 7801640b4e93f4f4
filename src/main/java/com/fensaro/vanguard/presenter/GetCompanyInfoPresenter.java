/*
 * Contract for a parameterless request for the company's information.
 */
package com.fensaro.vanguard.presenter;

public interface GetCompanyInfoPresenter {
    void getCompanyInfo();
}
