/*
 * Callback contract that delivers an ArrayList of ZipCodeInfomation on success, or a zip code
 * error text or a network error.
 */
package com.fensaro.vanguard.ui.viewlisteners;

import com.fensaro.vanguard.data.ZipCodeInfomation;

import java.util.ArrayList;

public interface GetZipCodeView {

    void onZipcodeError(String errorMsg);

    void onZipCodeSuccess(ArrayList<ZipCodeInfomation> zipCodesInfomation);
    void onNetworkError();


}
